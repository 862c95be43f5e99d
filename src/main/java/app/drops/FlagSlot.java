package app.drops;

import sections.ResultSections;
import theme.NetModeColors;

public final class FlagSlot implements i7.e_2 {

    public final boolean flag;
    public final NetModeColors colors;
    public final int changed;

    public FlagSlot(boolean flag, NetModeColors colors, int changed) {
        this.flag = flag;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h0.i0_2 composer = (h0.i0_2) composerArg;
        int flags = h0.r_2.v(changed | 1);
        ResultSections.FlagRow(flag, colors, composer, flags);
        return v6.y_2.a;
    }
}
