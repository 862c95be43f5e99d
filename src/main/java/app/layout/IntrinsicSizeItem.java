package app.layout;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Holds bounds and visibility for one mask in state holders. Equality and hashCode use only the
 * mask, so items with different names but the same mask are equal.
 */
public final class IntrinsicSizeItem implements IntrinsicMeasurable {
    public final int mask;
    public final String name;
    public final MutableState boundsState;
    public final MutableState visibleState;

    /**
     * Until applyState matches this mask, bounds are Insets.NONE and the item counts as visible.
     */
    public IntrinsicSizeItem(String name, int mask) {
        this.mask = mask;
        this.name = name;
        this.boundsState = SnapshotStateKt.mutableStateOf(Insets.NONE, SnapshotStateKt.structuralEqualityPolicy());
        this.visibleState = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final int getMinWidth(Density scope) {
        return getBounds().top;
    }

    @Override
    public final int getMinWidthForHeight(Density scope, LayoutDirection layoutDirection) {
        return getBounds().right;
    }

    @Override
    public final int getMaxWidth(Density scope) {
        return getBounds().bottom;
    }

    @Override
    public final int getMaxWidthForHeight(Density scope, LayoutDirection layoutDirection) {
        return getBounds().left;
    }

    public final Insets getBounds() {
        return (Insets) this.boundsState.getValue();
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof IntrinsicSizeItem) && this.mask == ((IntrinsicSizeItem) obj).mask;
        }
        return true;
    }

    public final void setVisible(boolean visible) {
        this.visibleState.setValue(Boolean.valueOf(visible));
    }

    public final int hashCode() {
        return this.mask;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String label = this.name;
        sb.append(label);
        sb.append('(');
        sb.append(getBounds().left);
        sb.append(", ");
        sb.append(getBounds().top);
        sb.append(", ");
        sb.append(getBounds().right);
        sb.append(", ");
        // The printed order is left, top, right, bottom, which differs from the getter order.
        return b.p_2.q(sb, getBounds().bottom, ')');
    }

    public final void applyState(WindowInsetsCompat insets, int typeMask) {
        // a zero mask updates every item
        if (typeMask == 0 || (this.mask & typeMask) != 0) {
            // Both bounds and visibility are read with this item's own mask, not with typeMask.
            // For example, with mask 2, a typeMask of 3 updates the item because 2 & 3 = 2, while
            // a typeMask of 4 skips it.
            Insets bounds = insets.getInsets(this.mask);
            this.boundsState.setValue(bounds);
            setVisible(insets.isVisible(this.mask));
        }
    }
}
