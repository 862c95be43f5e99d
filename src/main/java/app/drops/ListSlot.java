package app.drops;

import java.util.List;
import lists.ResultLists;
import sections.ResultSections;
import theme.NetModeColors;

public final class ListSlot implements i7.e_2 {
    public final int kind;

    public final List list;
    public final NetModeColors colors;

    public ListSlot(List list, NetModeColors colors, int kind) {
        this.kind = kind;
        this.list = list;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 renders CompactList and every other kind renders EntryList. Both use the same
        // branch test on changed as ComposableSlot.
        switch (this.kind) {
        case 0: {
            h0.i0_2 composer = (h0.i0_2) composerArg;
            int changed = (Integer) changedArg;
            if (composer.N(changed & 1, (changed & 3) != 2)) {
                // The trailing 12 is passed unchanged on every call.
                ResultSections.CompactList(list, colors, null, composer, 0, 12);
            } else {
                composer.Q();
            }
            return v6.y_2.a;
        }
        default: {
            h0.i0_2 composer = (h0.i0_2) composerArg;
            int changed = (Integer) changedArg;
            if (composer.N(changed & 1, (changed & 3) != 2)) {
                ResultLists.EntryList(list, colors, null, composer, 0);
            } else {
                composer.Q();
            }
            return v6.y_2.a;
        }
        }
    }
}
