package compose

import androidx.collection.IntIntPair

/** androidx.collection.IntIntPair packed from Java (its constructor is a value-class member). */
object PackedIntIntPair {
    /** The pair (first, second) as its packed long. */
    @JvmStatic fun of(first: Int, second: Int): Long = IntIntPair(first, second).packedValue
}
