/*
 * Vertical arrangement that positions items from the top by delegating to the foundation helper
 * placeLeftOrTop with its reverse flag false.
 */
package app.layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;

public final class TopArrangement implements VerticalArrangement {
    @Override
    public final void arrange(Density scope, int totalSize, int[] sizes, int[] outPositions) {
        Arrangement.INSTANCE.placeLeftOrTop$foundation_layout(sizes, outPositions, false);
    }

    public final String toString() {
        return "Arrangement#Top";
    }
}
