/*
 * Callback run on a placeable that reads its measured width and height, treating null as zero by
 * zero, packs the pair into one long and returns Unit. The variant fixed at construction picks a
 * switch branch, and both branches perform identical steps.
 */
package app.layout;

import compose.PackedIntIntPair;

public final class FlowOverflowLambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final FlowLayoutOverflowState state;
    public final androidx.compose.foundation.layout.FlowLineMeasurePolicy measurer;

    public FlowOverflowLambda(FlowLayoutOverflowState state, androidx.compose.foundation.layout.FlowLineMeasurePolicy measurer, int variant) {
        this.variant = variant;
        this.state = state;
        this.measurer = measurer;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.variant;
        androidx.compose.ui.layout.Placeable placeable = (androidx.compose.ui.layout.Placeable) obj;
        // Variant 0 takes the first case; any other value, negative included, takes the default.
        switch (kind) {
            case 0: {
                int width;
                int height;
                // A null placeable gives the pair (0, 0); a placeable measured at 120 by 48 gives
                // (120, 48).
                if (placeable != null) {
                    // getClass on a null measurer throws NullPointerException, so a missing
                    // measurer fails before the size is read.
                    this.measurer.getClass();
                    width = placeable.getMeasuredWidth();
                    height = placeable.getMeasuredHeight();
                } else {
                    width = 0;
                    height = 0;
                }
                // the packed size is built but not kept
                long size = PackedIntIntPair.of(width, height);
                this.state.getClass();
                break;
            }
            default: {
                int width;
                int height;
                if (placeable != null) {
                    this.measurer.getClass();
                    width = placeable.getMeasuredWidth();
                    height = placeable.getMeasuredHeight();
                } else {
                    width = 0;
                    height = 0;
                }
                long size = PackedIntIntPair.of(width, height);
                this.state.getClass();
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
