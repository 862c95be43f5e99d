/*
 * Both drawArc calls share one inset bounding box, so the moving arc lies exactly over the track
 * and neither stroke is clipped at the canvas edge.
 */
package app.status

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import theme.NetModeColors

/** Draws a full track circle plus a round-capped quarter arc whose start is turned by [progress] degrees. */
class ProgressRingCanvas(
    private val colors: NetModeColors,
    private val progress: Float,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val stroke = with(canvas) { 2.dp.toPx() }
        val topLeft = Offset(stroke / 2f, stroke / 2f)
        // Insets half a stroke on each side, since a stroke is centered on its path: a 48px canvas
        // with a 6px stroke gives topLeft (3,3) and a 42x42 arc box.
        val arcSize = Size(canvas.size.width - stroke, canvas.size.height - stroke)
        canvas.drawArc(colors.line, 0f, 360f, false, topLeft, arcSize, style = Stroke(stroke))
        // drawArc measures angles from 3 o'clock, so subtracting 90 puts progress 0 at 12 o'clock.
        canvas.drawArc(
            colors.button, progress - 90f, 90f, false, topLeft, arcSize,
            style = Stroke(stroke, cap = StrokeCap.Round),
        )
    }
}
