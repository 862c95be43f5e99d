package app.drops;

import java.util.ArrayList;
import java.util.List;
import lists.ResultLists;
import theme.NetModeColors;
import ui.ResultCards;

public final class ItemSlot implements i7.e_2 {
    public final int kind;

    public final Object items;
    public final NetModeColors colors;
    public final Object second;
    public final Object third;

    /**
     * The first int is ignored. Kind 0 needs a List. Any kind other than 0 or 1 casts items to
     * ArrayList, so those callers must pass one.
     */
    public ItemSlot(int unused, int kind, NetModeColors colors, i7.c_2 onItem, List list, x0.l_2 modifier) {
        this.kind = kind;
        this.items = list;
        this.colors = colors;
        this.second = onItem;
        this.third = modifier;
    }

    /**
     * Kind is fixed at 1 and the changed argument is ignored. invoke casts items and second to
     * String and third to i7.a_2.
     */
    public ItemSlot(String title, String subtitle, NetModeColors colors, i7.a_2 onClick, int changed) {
        this.kind = 1;
        this.items = title;
        this.second = subtitle;
        this.colors = colors;
        this.third = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                List list = (List) items;
                i7.c_2 onItem = (i7.c_2) second;
                x0.l_2 modifier = (x0.l_2) third;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                // ItemList takes its flag value first, before colors, unlike the other calls in
                // this class.
                ResultCards.ItemList(h0.r_2.v(1), colors, composer, onItem, list, modifier);
                break;
            }
            case 1: {
                String title = (String) items;
                String subtitle = (String) second;
                i7.a_2 onClick = (i7.a_2) third;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                int flags = h0.r_2.v(1);
                ResultCards.LabelRow(title, subtitle, colors, onClick, composer, flags);
                break;
            }
            default: {
                ArrayList list = (ArrayList) items;
                i7.c_2 onItem = (i7.c_2) second;
                x0.l_2 modifier = (x0.l_2) third;
                h0.i0_2 composer = (h0.i0_2) composerArg;
                // The fixed 385 replaces any changed bits from the caller.
                int flags = h0.r_2.v(385);
                ResultLists.GroupList(list, colors, onItem, modifier, composer, flags);
                break;
            }
        }
        return v6.y_2.a;
    }
}
