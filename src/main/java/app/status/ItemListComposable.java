package app.status;

import java.util.ArrayList;

import app.ui.helpers.AppUtils;
import theme.NetModeColors;

/**
 * Replays AppUtils.itemList with the captured items, colours, modifier and spacing; flags is
 * forwarded unchanged.
 */
public final class ItemListComposable implements i7.e_2 {
    public final ArrayList items;
    public final NetModeColors config;
    public final x0.l_2 modifier;
    public final float spacing;
    public final int changed;
    public final int flags;

    public ItemListComposable(ArrayList items, final NetModeColors config, final x0.l_2 modifier, float spacing, int changed, int flags) {
        this.items = items;
        this.config = config;
        this.modifier = modifier;
        this.spacing = spacing;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Only changed gets its lowest bit set: changed = 4 forwards 5.
        int updateChangedFlags = h0.r_2.v(this.changed | 1);
        AppUtils.itemList(this.items, this.config, this.modifier, this.spacing, (h0.i0_2) obj, updateChangedFlags, this.flags);
        return v6.y_2.a;
    }
}
