/*
 * Small function objects for header drawing and semantics: one sets an icon button's content
 * description, and the others draw a ringed badge dot and a left-anchored progress bar into a
 * DrawScope.
 */
package components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import theme.NetModeColors

/** An icon button's semantics: its label. */
class ActionSemantics(val label: String, val onClick: () -> Unit) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(s: SemanticsPropertyReceiver) {
        s.contentDescription = label
    }
}

/** The bell's badge: a dot in [color] ringed by the background. */
class BadgeDrawer(val colors: NetModeColors, val color: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The first circle fills the scope's inscribed circle in the background colour. The second
        // is 1.5 dp smaller in radius, leaving a ring. For example, a 20 px square at density 2
        // gives an outer radius of 10 px and a dot radius of 7 px.
        scope.drawCircle(colors.background)
        scope.drawCircle(color, scope.size.minDimension / 2 - 1.5f * scope.density)
    }
}

/** A progress bar: the track, then [fraction] of it in [bar]. */
class ProgressBarPainter(val track: Color, val bar: Color, val fraction: Float) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(track)
        // The bar starts at the top-left, drawRect's default, and spans fraction of the width. For
        // example, 0.25 on a 200 px track gives a 50 px bar.
        scope.drawRect(bar, size = Size(scope.size.width * fraction, scope.size.height))
    }
}
