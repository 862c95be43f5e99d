package app.drops;

import sections.ResultSections;
import theme.NetModeColors;

public final class ActionSlot implements i7.e_2 {
    public final int kind;

    public final Object primary;
    public final NetModeColors colors;
    public final x0.l_2 modifier;
    public final boolean flag;
    public final Object secondary;
    public final v6.e_2 callback;

    /**
     * The changed argument is ignored, and kind is fixed at 0. invoke relies on that to cast
     * primary to ResultModel and secondary and callback to i7.c_2.
     */
    public ActionSlot(ResultModel model, NetModeColors colors, x0.l_2 modifier, boolean flag, i7.c_2 first, i7.c_2 second, int changed) {
        this.kind = 0;
        this.primary = model;
        this.colors = colors;
        this.modifier = modifier;
        this.flag = flag;
        this.secondary = first;
        this.callback = second;
    }

    /**
     * Kind is fixed at 1, so invoke casts primary and secondary to String and callback to i7.a_2.
     * The changed argument is ignored here too.
     */
    public ActionSlot(String title, String subtitle, boolean flag, NetModeColors colors, i7.a_2 onClick, x0.l_2 modifier, int changed) {
        this.kind = 1;
        this.primary = title;
        this.secondary = subtitle;
        this.flag = flag;
        this.colors = colors;
        this.callback = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ResultModel model = (ResultModel) primary;
                i7.c_2 first = (i7.c_2) secondary;
                i7.c_2 second = (i7.c_2) callback;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                // A fixed 197001 is used whatever changedArg holds, and the default branch below
                // uses a fixed 1.
                int flags = h0.r_2.v(197001);
                ResultSections.ResultSection(model, colors, modifier, flag, first, second, composer, flags);
                break;
            }
            default: {
                String title = (String) primary;
                String subtitle = (String) secondary;
                i7.a_2 onClick = (i7.a_2) callback;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                int flags = h0.r_2.v(1);
                r2.l_2.d(title, subtitle, flag, colors, onClick, modifier, composer, flags);
                break;
            }
        }
        return v6.y_2.a;
    }
}
