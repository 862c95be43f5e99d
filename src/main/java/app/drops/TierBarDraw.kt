package app.drops

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import theme.NetModeColors

/** A lane's bar on the stats tab: the track, then the lane's share of it in [barColor] (packed). */
class TierBarDraw(val colors: NetModeColors, val lane: TierLane, val barColor: Long) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(colors.surface2)
        scope.drawRect(Color(barColor.toULong()), size = Size(scope.size.width * lane.share.coerceIn(0f, 1f), scope.size.height))
    }
}
