package app.drops;

import app.widgets.Widgets;
import theme.NetModeColors;

/**
 * Replays Widgets.renderLabelBox with the captured arguments.
 */
public final class StatusLambda implements i7.e_2 {
    public final i7.a_2 $onClick;
    public final boolean $enabled;
    public final x0.l_2 $packet;
    public final NetModeColors $theme;
    public final String $title;
    public final int $changed;
    public final int $defaults;

    public StatusLambda(String title, NetModeColors theme, i7.a_2 onClick, x0.l_2 packet, boolean enabled, int changed, int defaults) {
        this.$title = title;
        this.$theme = theme;
        this.$onClick = onClick;
        this.$packet = packet;
        this.$enabled = enabled;
        this.$changed = changed;
        this.$defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        h0.i0_2 $composer = (h0.i0_2) p1;
        ((Integer) p2).intValue();
        // The low bit of $changed is forced on before h0.r_2.v, so 6 becomes 7. $defaults goes
        // through unchanged.
        Widgets.renderLabelBox(this.$title, this.$theme, this.$onClick, this.$packet, this.$enabled, $composer, h0.r_2.v(this.$changed | 1), this.$defaults);
        return v6.y_2.a;
    }
}
