package drawing

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import theme.NetModeColors

/** Draw blocks by kind; 25 is the app's mark at the top of the rail: a ring round a dot. */
class Painters(val kind: Int, val colors: NetModeColors) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val radius = scope.size.minDimension / 2
        scope.drawCircle(colors.text, radius * 0.85f, style = Stroke(radius * 0.2f))
        scope.drawCircle(colors.text, radius * 0.35f)
    }
}
