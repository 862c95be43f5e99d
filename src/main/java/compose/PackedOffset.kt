package compose

import androidx.compose.ui.geometry.Offset

/**
 * Java entry points for the members of a packed androidx.compose.ui.geometry.Offset, whose own
 * names are mangled.
 */
object PackedOffset {
    /** `Offset.plus`. */
    @JvmStatic
    fun plus(first: Long, second: Long): Long = (Offset(first) + Offset(second)).packedValue

    /** `Offset.equals`. */
    @JvmStatic
    fun equals(first: Long, second: Long): Boolean = Offset(first) == Offset(second)

    /** `Offset.toString`. */
    @JvmStatic
    fun toString(offset: Long): String = Offset(offset).toString()
}
