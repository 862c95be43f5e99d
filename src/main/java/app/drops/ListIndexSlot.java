package app.drops;

import java.util.List;
import pickers.OptionPicker;
import sections.ResultSections;
import theme.NetModeColors;

public final class ListIndexSlot implements i7.e_2 {
    public final int kind;

    public final List list;
    public final int intParam;
    public final NetModeColors colors;
    public final Object extra;
    public final int flags;

    /**
     * intParam and flags swap roles between kinds. Here intParam is the list index and flags, ORed
     * with 1, becomes the changed value.
     */
    public ListIndexSlot(List list, int intParam, NetModeColors colors, i7.c_2 onSelect, int flags) {
        this.kind = 1;
        this.list = list;
        this.intParam = intParam;
        this.colors = colors;
        this.extra = onSelect;
        this.flags = flags;
    }

    /**
     * Kind 0 uses intParam ORed with 1 as the changed value and passes flags through unchanged as
     * CompactList's last argument.
     */
    public ListIndexSlot(List list, NetModeColors colors, x0.l_2 modifier, int intParam, int flags) {
        this.kind = 0;
        this.list = list;
        this.colors = colors;
        this.extra = modifier;
        this.intParam = intParam;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                x0.l_2 modifier = (x0.l_2) extra;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                int changed = h0.r_2.v(intParam | 1);
                ResultSections.CompactList(list, colors, modifier, composer, changed, flags);
                break;
            }
            default: {
                i7.c_2 onSelect = (i7.c_2) extra;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                // Unlike kind 0, the 1 is ORed into flags rather than into intParam.
                int changed = h0.r_2.v(flags | 1);
                OptionPicker.OptionList(list, intParam, colors, onSelect, composer, changed);
                break;
            }
        }
        return v6.y_2.a;
    }
}
