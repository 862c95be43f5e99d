package app.drops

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
        val drawer = o as g1.d_2
        // Size holds width in the high bits and height in the low bits, so a 24-high track gets
        // radius 12.
        val radius = low(drawer.d()) / 2.0f
        if (selected) {
            g1.d_2.p(
                drawer,
                style.text,
                0L,
                0L,
                pack(radius, radius),
                null,
                246,
            )
            // Thumb sits 4 units inside the track's end cap, centred at the right end.
            g1.d_2.x(
                drawer,
                style.background,
                radius - drawer.u(4f),
                pack(high(drawer.d()) - radius, radius),
                null,
                120,
            )
        } else {
            val width = drawer.u(1.5f)
            // A stroke straddles its path, so insetting by half the width keeps the outline inside
            // the bounds.
            val inset = width / 2
            val right = high(drawer.d()) - width
            val bottom = low(drawer.d()) - width
            g1.d_2.p(
                drawer,
                style.focus,
                pack(inset, inset),
                pack(right, bottom),
                pack(radius, radius),
                g1.g_2(width, 0.0f, 0, 0, null, 30),
                224,
            )
            // The off thumb is 5 units smaller than the cap, centred at the left end.
            g1.d_2.x(
                drawer,
                style.focus,
                radius - drawer.u(5f),
                pack(radius, radius),
                null,
                120,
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
