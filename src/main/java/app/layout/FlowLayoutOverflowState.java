/*
 * Holds no fields: place asks up to two measurables for intrinsic sizes. Its equals, hashCode and
 * toString are fixed, so every instance matches every other and reports a Clip overflow type with
 * zero line and cross-axis thresholds.
 */
package app.layout;

import compose.PackedConstraints;
import compose.PackedIntIntPair;

public final class FlowLayoutOverflowState {
    public final void place(androidx.compose.ui.layout.Measurable first, androidx.compose.ui.layout.Measurable second, long constraints) {
        // A row's orientation-independent constraints pack the same as the constraints themselves.
        long adjusted = constraints;
        if (first != null) {
            // Each non-null measurable is sized by taking its minimum intrinsic width for the
            // constraints' maximum height, then its minimum intrinsic height at that width; a null
            // one is skipped.
            int width = first.minIntrinsicWidth(PackedConstraints.maxHeight(adjusted));
            long size = PackedIntIntPair.of(width, first.minIntrinsicHeight(width));
        }
        if (second != null) {
            int width = second.minIntrinsicWidth(PackedConstraints.maxHeight(adjusted));
            long size = PackedIntIntPair.of(width, second.minIntrinsicHeight(width));
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof FlowLayoutOverflowState;
    }

    public final int hashCode() {
        return Integer.hashCode(0) + (androidx.compose.foundation.layout.FlowLayoutOverflow.OverflowType.Clip.hashCode() * 31 + Integer.hashCode(0)) * 31;
    }

    public final String toString() {
        return "FlowLayoutOverflowState(type=" + androidx.compose.foundation.layout.FlowLayoutOverflow.OverflowType.Clip + ", minLinesToShowCollapse=0, minCrossAxisSizeToShowCollapse=0)";
    }
}
