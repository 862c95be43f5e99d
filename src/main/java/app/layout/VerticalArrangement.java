/*
 * Vertical arrangement contract: spacing defaults to zero, and arrange fills outPositions from
 * sizes within totalSize, without a layout direction.
 */
package app.layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;

public interface VerticalArrangement extends Arrangement.Vertical {
    default float getSpacing() {
        return 0.0f;
    }

    void arrange(Density scope, int totalSize, int[] sizes, int[] outPositions);
}
