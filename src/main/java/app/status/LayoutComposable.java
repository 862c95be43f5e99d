package app.status;

import java.util.ArrayList;
import java.util.List;

import theme.NetModeColors;

/**
 * Carries a list of items, colours, a callback and a modifier to one of
 * three list renderers, chosen by the constructor used.
 */
public final class LayoutComposable
        implements i7.e_2 {
    public final int mode;

    public final List items;

    public final NetModeColors config;

    public final i7.c_2 onSelect;

    public final x0.l_2 modifier;
    public final int flags;

    public LayoutComposable(List list, NetModeColors config, x0.l_2 modifier, i7.c_2 onSelect, int flags) {
        mode = 0;
        this.items = list;
        this.config = config;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    /**
     * changed is not stored. Mode 2 takes an ArrayList because invoke casts items back to one.
     */
    public LayoutComposable(ArrayList list, int flags, NetModeColors config, i7.c_2 onSelect, x0.l_2 modifier, int changed) {
        mode = 2;
        this.items = list;
        this.flags = flags;
        this.config = config;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    /**
     * The mode parameter is ignored: this constructor always sets mode 1.
     */
    public LayoutComposable(int mode, int flags, NetModeColors config, i7.c_2 onSelect, List items, x0.l_2 modifier) {
        this.mode = 1;
        this.items = items;
        this.config = config;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                h0.i0_2 composer = (h0.i0_2) obj;
                ((Integer) obj2).intValue();
                // Mode 0 forwards flags with its lowest bit set (flags 2 becomes 3). Modes 1 and 2
                // forward 1 and pass flags as a separate argument.
                v5.b_2.a(h0.r_2.v(flags | 1), config, composer, onSelect, items, modifier);
                break;
            }
            case 1: {
                h0.i0_2 composer = (h0.i0_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = h0.r_2.v(1);
                r6.q_2.c(items, config, modifier, onSelect, composer, updateChangedFlags, flags);
                break;
            }
            default: {
                // This cast cannot fail, since only the ArrayList constructor sets mode 2.
                ArrayList list = (ArrayList) this.items;
                h0.i0_2 composer2 = (h0.i0_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = h0.r_2.v(1);
                a.a_2.A(list, flags, config, onSelect, modifier, composer2, updateChangedFlags2);
                break;
            }
        }
        return v6.y_2.a;
    }

}
