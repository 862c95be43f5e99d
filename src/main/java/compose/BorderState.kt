/*
 * Plain holders for a border's settings and the drawing objects reused between draws, so drawing
 * need not rebuild them on each frame.
 */
package compose

import android.graphics.RectF
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope

/**
 * What app.lambda.BoundLambda kind 18 draws a border from (foundation's BorderModifierNode keeps these private): its
 * width in dp, brush and shape, and the cache its drawing reuses.
 */
class BorderState(@JvmField var width: Float, @JvmField var brush: Brush, @JvmField var shape: Shape) {
    /**
     * Starts null. The border's drawing keeps its reusable objects here between draws.
     */
    @JvmField var cache: BorderCache? = null
}

/** The path, rectangle, bitmap, canvas and draw scope a border's drawing reuses from one draw to the next. */
class BorderCache {
    /**
     * Each reused object starts null and is kept across draws.
     */
    @JvmField var path: Path? = null

    @JvmField var rect: RectF? = null

    @JvmField var bitmap: ImageBitmap? = null

    @JvmField var canvas: Canvas? = null

    @JvmField var drawScope: CanvasDrawScope? = null
}
