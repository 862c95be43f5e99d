/*
 * Adds a path to an ImageVector builder from a mask-encoded parameter list, resolving each masked
 * parameter to the value used here.
 */
package compose

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode

/**
 * ImageVector.Builder.addPath as the icon table calls it: mask has a bit per addPath parameter
 * (8 fill, 16 fillAlpha, 32 stroke, 128 strokeLineWidth, 256 cap, 512 join) that is set where the
 * parameter takes its default; cap and join 1 are Round, 0 Butt and Miter.
 */
object ImageVectors {
    @JvmStatic
    fun addPath(
        builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush?, fillAlpha: Float, stroke: Brush?,
        strokeWidth: Float, cap: Int, join: Int, mask: Int,
    ): ImageVector.Builder = builder.addPath(
        nodes,
        fill = if (mask and 8 != 0) null else fill,
        fillAlpha = if (mask and 16 != 0) 1f else fillAlpha,
        stroke = if (mask and 32 != 0) null else stroke,
        strokeLineWidth = if (mask and 128 != 0) 0f else strokeWidth,
        strokeLineCap = if (mask and 256 == 0 && cap == 1) StrokeCap.Round else StrokeCap.Butt,
        strokeLineJoin = if (mask and 512 == 0 && join == 1) StrokeJoin.Round else StrokeJoin.Miter,
    )
}
