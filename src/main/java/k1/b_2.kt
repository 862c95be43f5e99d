package k1

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import compose.emit

/** rememberVectorPainter under the name the lowered composables call, with their composer. */
object b_2 {
    @JvmStatic fun d(image: ImageVector, composer: Composer): VectorPainter {
        var painter: VectorPainter? = null
        composer.emit { painter = rememberVectorPainter(image) }
        return painter!!
    }
}
