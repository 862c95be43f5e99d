/*
 * Lets Java get a remembered VectorPainter by running the composable call inside composer.emit and
 * capturing its result.
 */
package compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/** rememberVectorPainter for the composables that pass their composer explicitly. */
object VectorPainters {
    @JvmStatic fun rememberVectorPainter(image: ImageVector, composer: Composer): VectorPainter {
        var painter: VectorPainter? = null
        composer.emit { painter = rememberVectorPainter(image) }
        // Throws NullPointerException if the emitted block did not run before emit returned.
        return painter!!
    }
}
