package app.drops;

import handlers.ListCallbacks;
import java.util.ArrayList;
import lists.ResultLists;
import theme.NetModeColors;

public final class ComposableSlot implements i7.e_2 {
    public final int kind;

    public final ResultModel model;
    public final NetModeColors colors;

    public ComposableSlot(ResultModel model, NetModeColors colors, int kind) {
        this.kind = kind;
        this.model = model;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 renders entries and kind 1 renders groups. Every other kind falls through to
        // details.
        switch (this.kind) {
        case 0: {
            h0.i0_2 composer = (h0.i0_2) composerArg;
            int changed = (Integer) changedArg;
            // The branch depends on changed & 1 and on whether the low two bits equal 2. For
            // example, changed = 2 gives (0, false) and changed = 3 gives (1, true).
            if (composer.N(changed & 1, (changed & 3) != 2)) {
                ResultLists.EntryList(model.entries, colors, null, composer, 0);
            } else {
                composer.Q();
            }
            return v6.y_2.a;
        }
        case 1: {
            h0.i0_2 composer = (h0.i0_2) composerArg;
            int changed = (Integer) changedArg;
            if (composer.N(changed & 1, (changed & 3) != 2)) {
                ArrayList groups = model.groups;
                // A new ListCallbacks(5) is built only when K() returns h0.k.a. Otherwise the
                // returned object is passed on as the callback.
                Object callback = composer.K();
                if (callback == h0.k.a) {
                    callback = new ListCallbacks(5);
                    composer.d0(callback);
                }
                ResultLists.GroupList(groups, colors, (i7.c_2) callback, null, composer, 384);
            } else {
                composer.Q();
            }
            return v6.y_2.a;
        }
        default: {
            h0.i0_2 composer = (h0.i0_2) composerArg;
            int changed = (Integer) changedArg;
            if (composer.N(changed & 1, (changed & 3) != 2)) {
                ResultLists.DetailList(model.details, colors, null, null, composer, 0, 12);
            } else {
                composer.Q();
            }
            return v6.y_2.a;
        }
        }
    }
}
