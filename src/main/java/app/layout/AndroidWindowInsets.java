/*
 * Mirrors one WindowInsetsCompat type mask into two snapshot states, so Compose readers are
 * invalidated when that mask's insets or visibility change. update takes a WindowInsetsCompat and
 * a type mask and, when the masks overlap, writes both states from this item's own mask. The four
 * WindowInsets getters and toString all read insetsState, so any read during composition or layout
 * is tracked as a snapshot read. Density and layout direction are ignored by every getter.
 */
package app.layout;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Holds insets and visibility for one mask in state holders. Equality and hashCode use only the
 * mask, so items with different names but the same mask are equal.
 */
public final class AndroidWindowInsets implements WindowInsets {
    public final int mask;
    public final String name;
    public final MutableState insetsState;
    public final MutableState visibleState;

    /**
     * Until update matches this mask, insets are Insets.NONE and the item counts as visible.
     */
    public AndroidWindowInsets(String name, int mask) {
        this.mask = mask;
        this.name = name;
        // Structural equality means that storing an Insets equal to the current one leaves readers
        // untouched, so repeated identical updates cause no recomposition.
        this.insetsState = SnapshotStateKt.mutableStateOf(Insets.NONE, SnapshotStateKt.structuralEqualityPolicy());
        this.visibleState = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final int getTop(Density scope) {
        return getInsets().top;
    }

    /**
     * The layout direction is ignored, so in right-to-left layouts this still returns the physical
     * right side rather than the end side.
     */
    @Override
    public final int getRight(Density scope, LayoutDirection layoutDirection) {
        return getInsets().right;
    }

    @Override
    public final int getBottom(Density scope) {
        return getInsets().bottom;
    }

    @Override
    public final int getLeft(Density scope, LayoutDirection layoutDirection) {
        return getInsets().left;
    }

    public final Insets getInsets() {
        return (Insets) this.insetsState.getValue();
    }

    /**
     * Only the mask is compared. For example, two items named differently but both built with mask
     * 8 are equal, which keeps equals in line with hashCode.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AndroidWindowInsets) && this.mask == ((AndroidWindowInsets) obj).mask;
        }
        return true;
    }

    /**
     * Under the structural policy, setting the same visibility again does not notify readers.
     */
    public final void setVisible(boolean visible) {
        this.visibleState.setValue(Boolean.valueOf(visible));
    }

    /**
     * The mask itself serves as the hash, so equal items always hash alike.
     */
    public final int hashCode() {
        return this.mask;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String label = this.name;
        sb.append(label);
        sb.append('(');
        sb.append(getInsets().left);
        sb.append(", ");
        sb.append(getInsets().top);
        sb.append(", ");
        sb.append(getInsets().right);
        sb.append(", ");
        // The printed order is left, top, right, bottom, which differs from the getter order.
        return app.text.Strings.appendField(sb, getInsets().bottom, ')');
    }

    public final void update(WindowInsetsCompat windowInsets, int typeMask) {
        // a zero mask updates every item
        if (typeMask == 0 || (this.mask & typeMask) != 0) {
            // Both insets and visibility are read with this item's own mask, not with typeMask.
            // For example, with mask 2, a typeMask of 3 updates the item because 2 & 3 = 2, while
            // a typeMask of 4 skips it.
            Insets insets = windowInsets.getInsets(this.mask);
            this.insetsState.setValue(insets);
            setVisible(windowInsets.isVisible(this.mask));
        }
    }
}
