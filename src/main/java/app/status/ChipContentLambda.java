package app.status;

import theme.StatusColor;

/**
 * Stores the arguments of one chipContent call so the same label, color, selection and modifier
 * can be passed again on a later invocation.
 */
public final class ChipContentLambda implements i7.e_2 {
    public final String label;
    public final StatusColor color;
    public final boolean selected;
    public final x0.l_2 modifier;
    public final int changed;

    public ChipContentLambda(String label, StatusColor color, boolean selected, x0.l_2 modifier, int changed) {
        this.label = label;
        this.color = color;
        this.selected = selected;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of the stored changed flags is always set before they are passed on.
        int flags = h0.r_2.v(this.changed | 1);
        ProbeEntry.chipContent(this.label, this.color, this.selected, this.modifier, composer, flags);
        return v6.y_2.a;
    }
}
