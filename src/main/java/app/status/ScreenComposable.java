package app.status;

import app.ui.helpers.AppUtils;
import app.netcheck.report.NetworkMode;
import app.netcheck.report.RegionProfile;
import theme.NetModeColors;

/**
 * Replays AppUtils.screen with all captured arguments. defaultFlags is passed through unchanged.
 */
public final class ScreenComposable implements i7.e_2 {
    public final NetworkMode state;
    public final RegionProfile navigation;
    public final NetModeColors config;
    public final String title;
    public final x0.l_2 modifier;
    public final float elevation;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final int changed;
    public final int defaultFlags;

    public ScreenComposable(NetworkMode state, RegionProfile navigation, NetModeColors config, String title, x0.l_2 modifier, float elevation, boolean enabled, boolean selected, boolean visible, int changed, int defaultFlags) {
        this.state = state;
        this.navigation = navigation;
        this.config = config;
        this.title = title;
        this.modifier = modifier;
        this.elevation = elevation;
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).intValue();
        // Only changed has its lowest bit set before forwarding: 0 becomes 1, and 1 stays 1. The
        // integer argument of invoke is ignored.
        int updateChangedFlags = h0.r_2.v(this.changed | 1);
        AppUtils.screen(this.state, this.navigation, this.config, this.title, this.modifier, this.elevation, this.enabled, this.selected, this.visible, composer, updateChangedFlags, this.defaultFlags);
        return v6.y_2.a;
    }
}
