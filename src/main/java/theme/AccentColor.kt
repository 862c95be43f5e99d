/*
 * Each accent equals shade200 of the same-named StatusColor, e.g. RED is 4293020490 there.
 */
package theme

import androidx.compose.ui.graphics.Color

/** The accents of the tier scale (the same shades as the mode badges). */
enum class AccentColor(val color: Color) {
    RED(Color(0xFFE24B4A)),
    GREEN(Color(0xFF639922)),
    TEAL(Color(0xFF1D9E75)),
}
