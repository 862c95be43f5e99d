package app.drops;

import app.status.CategoryRow;
import app.mode.ModeValue;
import app.probe.ui.ProbeUtils;
import app.screens.ListUtils;
import app.status.TierRow;
import app.ui.helpers.AppUtils;
import app.ui2.ViewUtils;
import theme.NetModeColors;

/**
 * One class for seven composable calls. label, code and extra are untyped slots whose meaning
 * depends on kind. The constructor takes them in that order, followed by changed and then kind.
 */
public final class RouteLambda implements i7.e_2 {
    public final int kind;
    public final int changed;
    public final Object extra;
    public final Object code;
    public final Object label;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                String text = (String) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                i7.a_2 onClick = (i7.a_2) this.extra;
                h0.i0_2 $composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                // In this and the other kinds except 1, the low bit is set before h0.r_2.v, so
                // changed 8 becomes 9.
                ListUtils.renderButton(text, theme, onClick, $composer, h0.r_2.v(this.changed | 1));
                break;
            }
            case 1: {
                r0.e_2 other = (r0.e_2) this.label;
                h0.i0_2 $composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                // Unlike the other kinds, the low bit is set on the result of h0.r_2.v, not on
                // changed before the call.
                int flags = h0.r_2.v(this.changed) | 1;
                // code and extra go to other.f uncast, so any type the creator stored reaches it.
                other.f(this.code, this.extra, $composer, flags);
                break;
            }
            case 2: {
                CategoryRow row = (CategoryRow) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                i7.c_2 onSelect = (i7.c_2) this.extra;
                h0.i0_2 $composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                ProbeUtils.showRow(row, theme, onSelect, $composer, h0.r_2.v(this.changed | 1));
                break;
            }
            case 3: {
                TierRow row = (TierRow) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                x0.l_2 modifier = (x0.l_2) this.extra;
                h0.i0_2 $composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                ViewUtils.statsRow(row, theme, modifier, $composer, h0.r_2.v(this.changed | 1));
                break;
            }
            case 4: {
                String text = (String) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                x0.l_2 modifier = (x0.l_2) this.extra;
                h0.i0_2 $composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                r2.l_2.e(text, theme, modifier, $composer, h0.r_2.v(this.changed | 1));
                break;
            }
            case 5: {
                ModeValue mode = (ModeValue) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                x0.l_2 modifier = (x0.l_2) this.extra;
                h0.i0_2 $composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                AppUtils.ProfileModeSelector(mode, theme, modifier, $composer, h0.r_2.v(this.changed | 1));
                break;
            }
            // Any kind other than 0 to 5 ends here. This branch expects an x0.l_2, an x0.d_2 and
            // an r0.e_2 in label, code and extra.
            default: {
                x0.l_2 modifier = (x0.l_2) this.label;
                x0.d_2 alignment = (x0.d_2) this.code;
                r0.e_2 content = (r0.e_2) this.extra;
                h0.i0_2 $composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                z.n0_2.a(modifier, alignment, content, $composer, h0.r_2.v(this.changed | 1));
                break;
            }
        }
        return v6.y_2.a;
    }

    public RouteLambda(Object label, Object code, Object extra, int changed, int kind) {
        this.kind = kind;
        this.label = label;
        this.code = code;
        this.extra = extra;
        this.changed = changed;
    }
}
