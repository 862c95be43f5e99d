/*
 * Builds a tint colour filter from a packed colour long and a blend-mode number.
 */
package compose

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

/** ColorFilter.tint from a packed Color long; blend mode 5 is SrcIn, the only one the screens use. */
object ColorFilters {
    /**
     * The long's bits are reinterpreted as Color's packed value. Any mode number other than 5
     * becomes Modulate.
     */
    @JvmStatic fun tint(blendMode: Int, color: Long): ColorFilter =
        ColorFilter.tint(Color(color.toULong()), if (blendMode == 5) BlendMode.SrcIn else BlendMode.Modulate)
}
