package app.drops;

import app.netcheck.report.RegionProfile;
import app.widgets.Widgets;
import java.util.List;
import theme.NetModeColors;

/**
 * Holds the arguments of Widgets.renderProfileRows. When invoked with a composer, it forwards them
 * in the same order the constructor takes them.
 */
public final class ScreenContentLambda implements i7.e_2 {
    public final i7.a_2 onPrimary;
    public final i7.a_2 onSecondary;
    public final String title;
    public final RegionProfile profile;
    public final List items;
    public final String target;
    public final String text;
    public final i7.c_2 theme;
    public final String value;
    public final NetModeColors view;
    public final x0.l_2 modifier;

    /**
     * invoke always passes h0.r_2.v(1) as the final argument, whatever flags holds.
     */
    public ScreenContentLambda(List items, RegionProfile profile, String title, NetModeColors view, String text, String target, String value, x0.l_2 modifier, i7.c_2 theme, i7.a_2 onPrimary, i7.a_2 onSecondary, int flags) {
        this.items = items;
        this.profile = profile;
        this.title = title;
        this.view = view;
        this.text = text;
        this.target = target;
        this.value = value;
        this.modifier = modifier;
        this.theme = theme;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        h0.i0_2 $composer = (h0.i0_2) p1;
        ((Integer) p2).intValue();
        Widgets.renderProfileRows(this.items, this.profile, this.title, this.view, this.text, this.target, this.value, this.modifier, this.theme, this.onPrimary, this.onSecondary, $composer, h0.r_2.v(1));
        return v6.y_2.a;
    }
}
