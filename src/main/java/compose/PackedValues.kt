/*
 * Packs Compose values into longs that TextStyles.textUnit and Color(ULong) read back; a null or
 * mistyped argument fails the cast.
 */
package compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/** A TextUnit's (and a Color's) packed value, for the screens that pass sizes and colours as longs. */
object PackedValues {
    @JvmStatic fun textUnit(unit: Any?): Long {
        val value = unit as TextUnit
        val type = if (value.isSp) 1L shl 32 else if (value.isEm) 2L shl 32 else 0L
        // The mask keeps a negative float's sign-extended bits out of the type bits. Example:
        // 1.5.sp gives 1 shl 32 in the high half and 1.5f's raw bits in the low half.
        return type or (value.value.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    /** A Color's packed value. */
    @JvmStatic fun color(color: Any?): Long = (color as Color).value.toLong()
}
