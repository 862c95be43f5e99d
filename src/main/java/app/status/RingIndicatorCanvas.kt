package app.status

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import theme.NetModeColors

/** Draws a filled dot in [color] on a background-colored halo 2dp wider. */
class RingIndicatorCanvas(
    private val colors: NetModeColors,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The halo is drawn first with a radius 2dp past the dot, so it can spill past the canvas
        // bounds. The dot is then painted over its centre.
        canvas.drawCircle(colors.background, canvas.size.minDimension / 2f + with(canvas) { 2.dp.toPx() }, canvas.center)
        canvas.drawCircle(color, canvas.size.minDimension / 2f, canvas.center)
    }
}
