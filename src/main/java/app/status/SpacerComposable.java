package app.status;

import theme.NetModeColors;

/**
 * Replays NavScaffold.railHeader with spacing, colours and modifier. changed is dropped and 7 is
 * always forwarded.
 */
public final class SpacerComposable implements i7.e_2 {
    public final float spacing;
    public final NetModeColors config;
    public final x0.l_2 modifier;

    public SpacerComposable(float spacing, NetModeColors config, x0.l_2 modifier, int changed) {
        this.spacing = spacing;
        this.config = config;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = h0.r_2.v(7);
        NavScaffold.railHeader(this.spacing, this.config, this.modifier, composer, updateChangedFlags);
        return v6.y_2.a;
    }
}
