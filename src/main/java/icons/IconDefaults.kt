/*
 * Holds a single SolidColor brush, created when the object initialises and shared by every path
 * that uses it.
 */
package icons

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** The paint of the icons' paths: solid black, which the tint of each place that shows an icon replaces. */
object IconDefaults {
    @JvmField val fill: Brush = SolidColor(Color.Black)
}
