package m8;

import androidx.compose.ui.unit.fontscaling.FontScaleConverterTable;

/**
 * The table lookup that ui.fontscale.FontScaleConverter uses, handed on to Compose's own
 * FontScaleConverterTable.
 */
public final class BoundedQueue {
    private BoundedQueue() {
    }

    /**
     * Maps value from the scale of sourceValues onto targetValues, interpolating between the
     * table's points as FontScaleConverterTable does.
     */
    public static float interpolate(float value, float[] sourceValues, float[] targetValues) {
        return new FontScaleConverterTable(sourceValues, targetValues).convertSpToDp(value);
    }
}
