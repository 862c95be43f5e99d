package app.drops;

import theme.NetModeColors;
import ui.ResultCards;

public final class DropsSectionSlot implements i7.e_2 {

    public final DropsSection section;
    public final NetModeColors colors;
    public final DetailLevel detailLevel;
    public final Drops drops;
    public final boolean enabled;
    public final x0.l_2 modifier;
    public final i7.c_2 onAction;
    public final int changed;
    public final int defaults;

    public DropsSectionSlot(DropsSection section, NetModeColors colors, DetailLevel detailLevel, Drops drops, boolean enabled, x0.l_2 modifier, i7.c_2 onAction, int changed, int defaults) {
        this.section = section;
        this.colors = colors;
        this.detailLevel = detailLevel;
        this.drops = drops;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h0.i0_2 composer = (h0.i0_2) composerArg;
        int flags = h0.r_2.v(changed | 1);
        ResultCards.ResultCard(this.section, this.colors, this.detailLevel, this.drops, this.enabled, this.modifier, this.onAction, composer, flags, this.defaults);
        return v6.y_2.a;
    }
}
