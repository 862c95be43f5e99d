package app.drops;

import app.probe.ui.ProbeUtils;
import app.ui2.ViewUtils;
import app.widgets.Widgets;
import h0.p1_2;
import java.util.Iterator;
import java.util.List;
import theme.Dimens;
import theme.NetModeColors;

/**
 * Renders a DiagnosticsProState card: an optional info table, one gauge per speed result, then the
 * measure item, all after the padded layout set up here.
 */
public final class TimelineLambda implements i7.e_2 {
    public final boolean enabled;
    public final DiagnosticsProState $state;
    public final NetModeColors $theme;
    public final i7.a_2 onClick;
    public final boolean busy;

    public TimelineLambda(NetModeColors theme, DiagnosticsProState state, boolean enabled, i7.a_2 onClick, boolean busy) {
        this.$theme = theme;
        this.$state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        DiagnosticsProState it = this.$state;
        List info = it.speedInfo;
        h0.i0_2 $composer = (h0.i0_2) p1;
        int changed = ((Integer) p2).intValue();
        // When N returns false, only Q runs and nothing below is emitted.
        if ($composer.N(changed & 1, (changed & 3) != 2)) {
            z.v_2 fill = z.n0_2.a;
            NetModeColors theme = this.$theme;
            x0.l_2 padded = z.n0_2.p(ViewUtils.withColorBackground(fill, theme), Dimens.cardPadding);
            z.r_2 measurePolicy = z.p_2.a(z.g_2.g(12), x0.a_2.t, $composer, 6);
            int hash = Long.hashCode($composer.T);
            p1_2 latest = $composer.l();
            x0.l_2 result = ProbeUtils.withOptionalLayout($composer, padded);
            w1.g_2.c.getClass();
            w1.e_2 factory = w1.f.b;
            $composer.W();
            // S chooses between k(factory) and g0(); either way, the five h0.r_2 calls below run
            // in the same order.
            if ($composer.S) {
                $composer.k(factory);
            } else {
                $composer.g0();
            }
            h0.r_2.u($composer, w1.f.f, measurePolicy);
            h0.r_2.u($composer, w1.f.e, latest);
            Integer setter = Integer.valueOf(hash);
            h0.r_2.u($composer, w1.f.g, setter);
            h0.r_2.r($composer, w1.f.h);
            h0.r_2.u($composer, w1.f.d, result);
            // An empty speedInfo emits no table, but U is still called with a different constant.
            // As a result, the p(false) below always follows exactly one U.
            if (!info.isEmpty()) {
                $composer.U(-999279265);
                ViewUtils.colorTable(info, theme, null, $composer, 0);
            } else {
                $composer.U(-912848662);
            }
            $composer.p(false);
            $composer.U(-999277096);
            Iterator iterator = it.speed.iterator();
            // An empty speed list emits no gauges; the measure item below is still shown.
            while (iterator.hasNext()) {
                Widgets.renderScoreGauge((SpeedResult) iterator.next(), theme, $composer, 0);
            }
            $composer.p(false);
            ProbeUtils.showMeasureItem(it.speedButton, this.enabled, theme, this.onClick, this.busy, $composer, 0);
            // Called last, after every child call, whichever speedInfo branch ran.
            $composer.p(true);
        } else {
            $composer.Q();
        }
        return v6.y_2.a;
    }
}
