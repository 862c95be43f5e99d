/*
 * Rebuilds Compose text styles from primitive values that Java callers can pass, decoding packed
 * TextUnits and Colors. Each mask bit that is set replaces its argument with the unspecified
 * value, or null for the weight. The four-argument overload passes textAlign 0 with only bit 15
 * set, so the alignment stays Unspecified and the 1-based TextAlign index is never used. Any other
 * caller's textAlign v picks entry v-1 of TextAlign.values().
 */
package compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** TextStyle and TextUnit from the packed values the screens pass (TextStyle's own constructor takes value classes). */
object TextStyles {
    /**
     * TextStyle(color, fontSize, fontWeight, textAlign, lineHeight) from a packed Color, packed TextUnits
     * and a TextAlign value; mask has TextStyle's parameter bits (0 color, 1 fontSize, 2 fontWeight,
     * 15 textAlign, 17 lineHeight), set where that parameter takes its default.
     */
    @JvmStatic fun textStyle(color: Long, fontSize: Long, fontWeight: FontWeight?, textAlign: Int, lineHeight: Long, mask: Int) =
        TextStyle(
            color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = if (mask and 2 != 0) TextUnit.Unspecified else textUnit(fontSize),
            fontWeight = if (mask and 4 != 0) null else fontWeight,
            textAlign = if (mask and (1 shl 15) != 0) TextAlign.Unspecified else TextAlign.values()[textAlign - 1],
            lineHeight = if (mask and (1 shl 17) != 0) TextUnit.Unspecified else textUnit(lineHeight),
        )

    /** A text style from a packed colour and packed font size and line height. */
    @JvmStatic fun textStyle(color: Long, fontSize: Long, lineHeight: Long, weight: FontWeight?): TextStyle =
        textStyle(color, fontSize, weight, 0, lineHeight, 1 shl 15)

    /** A TextUnit from its packed value: the type in bits 32-33 (1 sp, 2 em), the float in the low 32 bits. */
    @JvmStatic fun textUnit(packed: Long): TextUnit {
        // The low 32 bits hold raw float bits, and toInt keeps exactly those bits.
        val value = Float.fromBits(packed.toInt())
        // Bits 32-33 choose the unit; a value of 0 or 3 gives Unspecified and discards the float.
        // Example: 1 shl 32 or 14f.toRawBits() decodes to 14.sp, the inverse of
        // PackedValues.textUnit.
        return when (packed ushr 32 and 3) {
            1L -> value.sp
            2L -> value.em
            else -> TextUnit.Unspecified
        }
    }
}
