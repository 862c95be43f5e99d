package app.status;

import app.ui.helpers.AppUtils;
import theme.NetModeColors;
import theme.StatusColor;

/**
 * Holds every argument of AppUtils.displayHeader and replays that call when invoked with a
 * composer.
 */
public final class ScaffoldContentComposable implements i7.e_2 {
    public final String title;
    public final NetModeColors config;
    public final StatusColor palette;
    public final x0.l_2 modifier;
    public final DisplaySize size;
    public final String label;
    public final String subtitle;
    public final String description;
    public final boolean enabled;
    public final int changed;
    public final int defaultFlags;

    public ScaffoldContentComposable(String title, NetModeColors config, StatusColor palette, x0.l_2 modifier, DisplaySize size, String label, String subtitle, String description, boolean enabled, int changed, int defaultFlags) {
        this.title = title;
        this.config = config;
        this.palette = palette;
        this.modifier = modifier;
        this.size = size;
        this.label = label;
        this.subtitle = subtitle;
        this.description = description;
        this.enabled = enabled;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).intValue();
        // The integer argument of invoke is unboxed but ignored. changed is forwarded with its
        // lowest bit forced on: for changed = 6 the value passed in is 7.
        int updateChangedFlags = h0.r_2.v(this.changed | 1);
        AppUtils.displayHeader(this.title, this.config, this.palette, this.modifier, this.size, this.label, this.subtitle, this.description, this.enabled, composer, updateChangedFlags, this.defaultFlags);
        return v6.y_2.a;
    }
}
