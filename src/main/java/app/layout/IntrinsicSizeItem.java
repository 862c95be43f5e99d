package app.layout;

import h0.m1_2;

import p3.o1_2;

/**
 * Holds bounds and visibility for one mask in state holders. Equality and hashCode use only the
 * mask, so items with different names but the same mask are equal.
 */
public final class IntrinsicSizeItem implements IntrinsicMeasurable {
    public final int mask;
    public final String name;
    public final m1_2 boundsState;
    public final m1_2 visibleState;

    /**
     * Until applyState matches this mask, bounds are h3.c_2.e and the item counts as visible.
     */
    public IntrinsicSizeItem(String name, int mask) {
        this.mask = mask;
        this.name = name;
        this.boundsState = h0.r_2.m(h3.c_2.e);
        this.visibleState = h0.r_2.m(Boolean.TRUE);
    }

    @Override
    public final int getMinWidth(u1.k0_2 scope) {
        return getBounds().b_3;
    }

    @Override
    public final int getMinWidthForHeight(u1.k0_2 scope, r2.i_2 layoutDirection) {
        return getBounds().c;
    }

    @Override
    public final int getMaxWidth(u1.k0_2 scope) {
        return getBounds().d;
    }

    @Override
    public final int getMaxWidthForHeight(u1.k0_2 scope, r2.i_2 layoutDirection) {
        return getBounds().a;
    }

    public final h3.c_2 getBounds() {
        return (h3.c_2) this.boundsState.getValue();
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
        sb.append(getBounds().a);
        sb.append(", ");
        sb.append(getBounds().b_3);
        sb.append(", ");
        sb.append(getBounds().c);
        sb.append(", ");
        // The printed order is a, b_3, c, d, which differs from the getter order.
        return b.p_2.q(sb, getBounds().d, ')');
    }

    public final void applyState(o1_2 insets, int typeMask) {
        // a zero mask updates every item
        if (typeMask == 0 || (this.mask & typeMask) != 0) {
            // Both bounds and visibility are read with this item's own mask, not with typeMask.
            // For example, with mask 2, a typeMask of 3 updates the item because 2 & 3 = 2, while
            // a typeMask of 4 skips it.
            h3.c_2 bounds = insets.a.f(this.mask);
            this.boundsState.setValue(bounds);
            setVisible(insets.a.p(this.mask));
        }
    }
}
