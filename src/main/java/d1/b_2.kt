package d1

import androidx.compose.ui.geometry.Offset

/**
 * Java entry points for the members of a packed androidx.compose.ui.geometry.Offset, whose own
 * names are mangled.
 */
object b_2 {
    /** `Offset.plus`. */
    @JvmStatic
    fun e(first: Long, second: Long): Long = (Offset(first) + Offset(second)).packedValue

    /** `Offset.equals`. */
    @JvmStatic
    fun b(first: Long, second: Long): Boolean = Offset(first) == Offset(second)

    /** `Offset.toString`. */
    @JvmStatic
    fun g(offset: Long): String = Offset(offset).toString()
}
