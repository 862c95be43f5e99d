package compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/** rememberVectorPainter for the lowered composables, with their composer. */
object VectorPainters {
    @JvmStatic fun rememberVectorPainter(image: ImageVector, composer: Composer): VectorPainter {
        var painter: VectorPainter? = null
        composer.emit { painter = rememberVectorPainter(image) }
        return painter!!
    }
}
