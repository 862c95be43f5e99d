package r2

import androidx.compose.ui.unit.Constraints

/** Constraints read from its packed long, for the Java layout copies (the getters are value-class members). */
object a_2 {
    /** The largest height the packed constraints allow. */
    @JvmStatic fun g(constraints: Long): Int = Constraints(constraints).maxHeight
}
