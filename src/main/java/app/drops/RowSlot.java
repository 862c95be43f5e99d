package app.drops;

import theme.NetModeColors;
import ui.ResultCards;

public final class RowSlot implements i7.e_2 {

    public final DropsSection section;
    public final NetModeColors colors;
    public final x0.l_2 modifier;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final i7.c_2 labelFn;
    public final i7.c_2 detailFn;

    /**
     * The changed argument is not stored. invoke always passes the fixed 1573257 through h0.r_2.v,
     * whatever the caller supplied.
     */
    public RowSlot(DropsSection section, NetModeColors colors, x0.l_2 modifier, boolean primaryFlag, boolean secondaryFlag, i7.c_2 labelFn, i7.c_2 detailFn, int changed) {
        this.section = section;
        this.colors = colors;
        this.modifier = modifier;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.labelFn = labelFn;
        this.detailFn = detailFn;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h0.i0_2 composer = (h0.i0_2) composerArg;
        // Because the value is fixed, the changed bits given to the constructor have no effect on
        // ResultRow.
        int flags = h0.r_2.v(1573257);
        ResultCards.ResultRow(this.section, this.colors, this.modifier, this.primaryFlag, this.secondaryFlag, this.labelFn, this.detailFn, composer, flags);
        return v6.y_2.a;
    }
}
