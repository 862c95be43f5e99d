package r

import androidx.collection.IntIntPair

/** androidx.collection.IntIntPair packed from Java (its constructor is a value-class member). */
object j {
    /** The pair (first, second) as its packed long. */
    @JvmStatic fun a(first: Int, second: Int): Long = IntIntPair(first, second).packedValue
}
