package app.drops

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import theme.NetModeColors

/**
 * Canvas draw block of a switch. When [selected], a filled rounded track with the thumb
 * at the right end; otherwise an outlined track with the thumb at the left end.
 */
class IndicatorDrawer(
    val selected: Boolean,
    val style: NetModeColors,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val drawer = o as DrawScope
        // Size holds width in the high bits and height in the low bits, so a 24-high track gets
        // radius 12.
        val radius = low(drawer.size.packedValue) / 2.0f
        if (selected) {
            drawer.drawRoundRect(
                style.text,
                cornerRadius = CornerRadius(pack(radius, radius)),
            )
            // Thumb sits 4 units inside the track's end cap, centred at the right end.
            drawer.drawCircle(
                style.background,
                radius - with(drawer) { 4.dp.toPx() },
                Offset(pack(high(drawer.size.packedValue) - radius, radius)),
            )
        } else {
            val width = with(drawer) { 1.5.dp.toPx() }
            // A stroke straddles its path, so insetting by half the width keeps the outline inside
            // the bounds.
            val inset = width / 2
            val right = high(drawer.size.packedValue) - width
            val bottom = low(drawer.size.packedValue) - width
            drawer.drawRoundRect(
                style.focus,
                Offset(pack(inset, inset)),
                Size(pack(right, bottom)),
                CornerRadius(pack(radius, radius)),
                Stroke(width),
            )
            // The off thumb is 5 units smaller than the cap, centred at the left end.
            drawer.drawCircle(
                style.focus,
                radius - with(drawer) { 5.dp.toPx() },
                Offset(pack(radius, radius)),
            )
        }
        return Unit
    }
}

/** Packs [x] into the high and [y] into the low 32 bits. */
private fun pack(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

/**
 * Inverse of pack for the x half.
 */
private fun high(value: Long): Float = Float.fromBits((value shr 32).toInt())

/**
 * Inverse of pack for the y half.
 */
private fun low(value: Long): Float = Float.fromBits((value and 0xffffffffL).toInt())
