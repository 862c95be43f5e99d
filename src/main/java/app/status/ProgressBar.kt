package app.status

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import theme.NetModeColors

/**
 * Rounded bar with a filled portion of [fraction] and a thin threshold marker.
 */
@Composable
private fun ProgressBar(bar: TierRow, fillColor: Color, palette: NetModeColors, track: Color, fraction: Float) {
    // The whole bar is painted in the track colour, or in the line colour when total is zero.
    // fillColor then covers the leading fraction: 0.25 of 200px paints 50px.
    val draw: DrawScope.() -> Unit = {
        val h = size.height
        drawRect(color = if (bar.total > 0) track else palette.line, size = size)
        drawRect(
            color = fillColor,
            size = Size(width = size.width * fraction, height = h),
        )
        val markX = size.width * bar.threshold.toFloat()
        drawRect(
            color = palette.text2,
            topLeft = Offset(x = markX - 0.5f.dp.toPx(), y = -2.dp.toPx()),
            size = Size(width = 1.dp.toPx(), height = h + 4.dp.toPx()),
        )
    }
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp)),
        onDraw = draw,
    )
}
