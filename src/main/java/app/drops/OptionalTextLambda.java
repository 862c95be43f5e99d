package app.drops;

import app.probe.ui.ProbeUtils;
import app.screens.ListUtils;
import app.widgets.Widgets;
import theme.NetModeColors;

/**
 * Shows an optional label followed by the measure item. The measure item is rendered whenever N
 * returns true, even when value is null.
 */
public final class OptionalTextLambda implements i7.e_2 {
    public final boolean enabled;
    public final NetModeColors colors;
    public final boolean busy;
    public final i7.a_2 onClick;
    public final String center;
    public final String value;

    public OptionalTextLambda(String value, String center, boolean enabled, NetModeColors colors, i7.a_2 onClick, boolean busy) {
        this.value = value;
        this.center = center;
        this.enabled = enabled;
        this.colors = colors;
        this.onClick = onClick;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        h0.i0_2 $composer = (h0.i0_2) p1;
        int changed = ((Integer) p2).intValue();
        if ($composer.N(changed & 1, (changed & 3) != 2)) {
            String it = this.value;
            NetModeColors theme = this.colors;
            // A null value still triggers a U call and a p(false) call, using a constant one below
            // the non-null branch's. This keeps the call sequence the same shape whether or not a
            // label is drawn.
            if (it == null) {
                $composer.U(-682919254);
                $composer.p(false);
            } else {
                $composer.U(-682919253);
                Widgets.renderLabel(it, null, ListUtils.toTextStyle(theme), 0, false, 0, 0, $composer, 0, 1018);
                $composer.p(false);
            }
            ProbeUtils.showMeasureItem(this.center, this.enabled, theme, this.onClick, this.busy, $composer, 0);
        } else {
            $composer.Q();
        }
        return v6.y_2.a;
    }
}
