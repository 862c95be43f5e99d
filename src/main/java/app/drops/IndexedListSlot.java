package app.drops;

import java.util.List;
import lists.ResultLists;
import sections.ResultSections;
import theme.NetModeColors;

public final class IndexedListSlot implements i7.e_2 {
    public final int kind;

    public final List list;
    public final NetModeColors colors;
    public final x0.l_2 modifier;
    public final int changed;

    public IndexedListSlot(List list, NetModeColors colors, x0.l_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.list = list;
        this.colors = colors;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h0.i0_2 composer = (h0.i0_2) composerArg;
        switch (kind) {
            case 0: {
                int flags = h0.r_2.v(changed | 1);
                ResultSections.SummaryList(list, colors, modifier, composer, flags);
                break;
            }
            case 1: {
                int flags = h0.r_2.v(changed | 1);
                // Kind 1 renders DetailRows, and any kind other than 0 or 1 renders EntryList.
                ResultSections.DetailRows(list, colors, modifier, composer, flags);
                break;
            }
            default: {
                int flags = h0.r_2.v(changed | 1);
                ResultLists.EntryList(list, colors, modifier, composer, flags);
                break;
            }
        }
        return v6.y_2.a;
    }
}
