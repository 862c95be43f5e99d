package app.status;

import java.util.ArrayList;

import theme.NetModeColors;

/**
 * Passes every captured value, in constructor order, to r2.l_2.a when invoked with a composer.
 */
public final class TabContentComposable implements i7.e_2 {
    public final Tab selected;
    public final ArrayList items;
    public final i7.c_2 onSelect;
    public final NetModeColors config;
    public final i7.c_2 onReselect;
    public final r0.e_2 content;
    public final x0.l_2 modifier;

    public TabContentComposable(Tab selected, ArrayList items, i7.c_2 onSelect, NetModeColors config, i7.c_2 onReselect, r0.e_2 content, x0.l_2 modifier, int changed) {
        this.selected = selected;
        this.items = items;
        this.onSelect = onSelect;
        this.config = config;
        this.onReselect = onReselect;
        this.content = content;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).intValue();
        // The constructor's changed argument is not stored; 196609 is forwarded on every call.
        int updateChangedFlags = h0.r_2.v(196609);
        r2.l_2.a(this.selected, this.items, this.onSelect, this.config, this.onReselect, this.content, this.modifier, composer, updateChangedFlags);
        return v6.y_2.a;
    }
}
