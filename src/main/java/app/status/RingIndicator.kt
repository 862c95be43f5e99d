/*
 * Draws a circular status ring on a canvas that fills its parent. RingIndicator only passes its
 * inputs to ringDraw, which returns the draw block. That block sizes the circle and paints each
 * segment from buildRingSegments as a round-capped arc, using the wider halo stroke for the
 * current segment. When global is set, it then adds either a 60° marker arc or a dashed full
 * circle, and finally paints the centre dot. Later draws cover earlier ones, so the marker and the
 * dot sit on top of the segments.
 */
package app.status

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.evrovia.buildRingSegments
import theme.NetModeColors
import theme.StatusColor

@Composable
private fun RingIndicator(
    strokeWidth: Dp,
    mode: NetworkMode,
    profile: RegionProfile,
    segmentCount: Int,
    palette: NetModeColors,
    global: Boolean,
    markerAngle: Float?,
    ramp: StatusColor,
    dotSize: Dp,
) {
    // The radius leaves room for the halo: on a 200px square with a 10px stroke at density 1, halo
    // is 12px and radius is 100 - 6 = 94px, so the widest arc's outer edge meets the canvas edge.
    val draw: DrawScope.() -> Unit = ringDraw(strokeWidth, mode, profile, segmentCount, palette, global, markerAngle, ramp, dotSize)
    // The ring's diameter follows the smaller of the parent's width and height.
    Canvas(modifier = Modifier.fillMaxSize(), onDraw = draw)
}

/** The ring's draw block: arcs per segment, the global marker or its dashed placeholder, the centre dot. */
internal fun ringDraw(
    strokeWidth: Dp,
    mode: NetworkMode,
    profile: RegionProfile,
    segmentCount: Int,
    palette: NetModeColors,
    global: Boolean,
    markerAngle: Float?,
    ramp: StatusColor,
    dotSize: Dp,
): DrawScope.() -> Unit = {
        val stroke = strokeWidth.toPx()
        val halo = stroke + 2.dp.toPx()
        val radius = size.minDimension / 2f - halo / 2f
        val topLeft = Offset(center.x - radius, center.y - radius)
        val arcSize = Size(radius * 2f, radius * 2f)
        buildRingSegments(
            mode, profile, segmentCount,
            palette.dark, palette.line.value.toLong(),
            radius, stroke,
        ).forEach { segment ->
            drawArc(
                color = Color(segment.color.toULong()),
                startAngle = segment.startDeg,
                sweepAngle = segment.sweepDeg,
                useCenter = false,
                topLeft = topLeft,
                size = arcSize,
                style = Stroke(
                    width = if (segment.current) halo else stroke,
                    cap = StrokeCap.Round,
                ),
            )
        }
        if (global) {
            // drawArc counts 0° at three o'clock, so subtracting 90 measures markerAngle from
            // twelve o'clock: 0 draws from -90° to -30°.
            if (markerAngle != null) {
                drawArc(
                    color = palette.text.copy(alpha = 0.85f),
                    startAngle = markerAngle - 90f,
                    sweepAngle = 60f,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = Stroke(width = stroke, cap = StrokeCap.Round),
                )
            } else {
                // Dashed full-ring placeholder while the marker angle is unknown.
                drawCircle(
                    color = palette.text2,
                    radius = radius,
                    style = Stroke(
                        width = 2.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(3.dp.toPx(), 3.dp.toPx())
                        ),
                    ),
                )
            }
        }
        // Centre dot in the ramp colour.
        drawCircle(
            color = if (palette.dark) ramp.shade400 else ramp.shade50,
            radius = dotSize.toPx() / 2f,
        )
    }
