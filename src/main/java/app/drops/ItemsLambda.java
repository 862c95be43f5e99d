package app.drops;

import app.actions.SwitchedLambda;
import app.probe.ui.ProbeUtils;
import app.screens.ListUtils;
import app.ui2.ViewUtils;
import app.widgets.Widgets;
import h0.p1_2;
import icons.ModeIcons;
import java.util.ArrayList;
import java.util.List;
import theme.NetModeColors;
import theme.StatusColor;

/**
 * Kind 0 lists probe results, one row per result with a status icon and a label. Any other kind
 * passes items to ViewUtils.colorTable unchanged.
 */
public final class ItemsLambda implements i7.e_2 {
    public final int kind;
    public final ArrayList items;
    public final NetModeColors view;

    public ItemsLambda(ArrayList items, NetModeColors view, int kind) {
        this.kind = kind;
        this.items = items;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                h0.i0_2 $composer = (h0.i0_2) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.N(changed & 1, (changed & 3) != 2)) {
                    // Shows at most the first three probe results.
                    for (ProbeRequest entry : (List<ProbeRequest>) w6.l_2.n0(3, this.items)) {
                        // A new SwitchedLambda is built only when f(entry) returns true or K()
                        // returns h0.k.a; that new object is handed to d0. Otherwise the object
                        // from K() is reused.
                        boolean invalid = $composer.f(entry);
                        Object it = $composer.K();
                        if (invalid || it == h0.k.a) {
                            it = new SwitchedLambda(3, entry);
                            $composer.d0(it);
                        }
                        i7.c_2 onClick = (i7.c_2) it;
                        x0.i_2 companion = x0.i_2.a;
                        x0.l_2 result = d2.o_2.a(companion, onClick);
                        x0.c_2 vertical = x0.a_2.s;
                        z.v0_2 next = z.u0_2.a(z.g_2.g(12), vertical, $composer, 54);
                        int hash = Long.hashCode($composer.T);
                        p1_2 latest = $composer.l();
                        x0.l_2 modifier = ProbeUtils.withOptionalLayout($composer, result);
                        w1.g_2.c.getClass();
                        w1.e_2 factory = w1.f.b;
                        // Each row runs its own W, then k or g0, then the h0.r_2 calls, and ends
                        // with its own p(true) at the bottom of the loop body.
                        $composer.W();
                        if ($composer.S) {
                            $composer.k(factory);
                        } else {
                            $composer.g0();
                        }
                        h0.r_2.u($composer, w1.f.f, next);
                        h0.r_2.u($composer, w1.f.e, latest);
                        Integer setter = Integer.valueOf(hash);
                        h0.r_2.u($composer, w1.f.g, setter);
                        h0.r_2.r($composer, w1.f.h);
                        h0.r_2.u($composer, w1.f.d, modifier);
                        boolean ok = entry.ok;
                        // A failed probe (ok false) gets the red tone and the red icon; success
                        // gets teal for both.
                        StatusColor tone = ok ? StatusColor.TEAL : StatusColor.RED;
                        k1.j0_2 painter = k1.b_2.d(ok ? (k1.f) ModeIcons.tealIcon.getValue() : (k1.f) ModeIcons.redIcon.getValue(), $composer);
                        NetModeColors theme = this.view;
                        // Dark themes take shade100, others shade300.
                        long tint = theme.dark ? tone.shade100 : tone.shade300;
                        v.o_2.b(painter, z.n0_2.u(companion, 20), null, null, 0.0f, new e1.m_2(5, tint), $composer, 440);
                        Widgets.renderLabel(entry.text, null, ListUtils.toTextStyle(theme), 0, false, 0, 0, $composer, 0, 1018);
                        $composer.p(true);
                    }
                } else {
                    $composer.Q();
                }
                return v6.y_2.a;
            }
            default: {
                h0.i0_2 $composer = (h0.i0_2) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.N(changed & 1, (changed & 3) != 2)) {
                    ViewUtils.colorTable(this.items, this.view, null, $composer, 0);
                } else {
                    $composer.Q();
                }
                return v6.y_2.a;
            }
        }
    }
}
