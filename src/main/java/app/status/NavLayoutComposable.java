package app.status;

import theme.NetModeColors;

/**
 * Replays NavScaffold.scaffold with the captured arguments. The constructor's changed value is not
 * stored.
 */
public final class NavLayoutComposable implements i7.e_2 {
    public final NavLayout layout;
    public final NetModeColors colors;
    public final r0.e_2 topBar;
    public final r0.e_2 drawer;
    public final r0.e_2 bottomBar;
    public final r0.e_2 fab;
    public final x0.l_2 modifier;
    public final i7.e_2 pane;
    public final i7.e_2 secondaryPane;

    public NavLayoutComposable(NavLayout layout, NetModeColors colors, r0.e_2 topBar, r0.e_2 drawer, r0.e_2 bottomBar, r0.e_2 fab, x0.l_2 modifier, i7.e_2 pane, i7.e_2 secondaryPane, int changed) {
        this.layout = layout;
        this.colors = colors;
        this.topBar = topBar;
        this.drawer = drawer;
        this.bottomBar = bottomBar;
        this.fab = fab;
        this.modifier = modifier;
        this.pane = pane;
        this.secondaryPane = secondaryPane;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).intValue();
        // This constant is passed whatever changed value was given to the constructor, so callers
        // cannot vary it.
        int updateChangedFlags = h0.r_2.v(100887937);
        NavScaffold.scaffold(this.layout, this.colors, this.topBar, this.drawer, this.bottomBar, this.fab, this.modifier, this.pane, this.secondaryPane, composer, updateChangedFlags);
        return v6.y_2.a;
    }
}
