/*
 * Routes one list of items, a colour set, a selection callback and a modifier to a list renderer.
 * Mode 0 goes to SheetsKt.ShareSheet, mode 1 to ViewUtils.chipRow, and any other mode to
 * SheetsKt.OptionPicker. Every field is final and set once by a constructor, then read on each
 * invoke, which always returns Unit.
 */
package app.status;

import java.util.ArrayList;
import java.util.List;

import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Carries a list of items, colours, a callback and a modifier to one of
 * three list renderers, chosen by the constructor used.
 */
public final class LayoutComposable
        implements Function2 {
    /**
     * Renderer selector: the three constructors set 0, 2 and 1, and invoke switches on it.
     */
    public final int mode;

    public final List items;

    public final NetModeColors colors;

    public final Function1 onSelect;

    public final Modifier modifier;
    /**
     * Handed to the renderer: ShareSheet gets it OR-ed with 1 and passed through
     * updateChangedFlags, while chipRow and OptionPicker take it as a plain argument.
     */
    public final int flags;

    public LayoutComposable(List list, NetModeColors colors, Modifier modifier, Function1 onSelect, int flags) {
        mode = 0;
        this.items = list;
        this.colors = colors;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    /**
     * The only constructor taking an ArrayList, which is what the default branch of invoke casts
     * items back to.
     */
    public LayoutComposable(ArrayList list, int flags, NetModeColors colors, Function1 onSelect, Modifier modifier, int changed) {
        mode = 2;
        this.items = list;
        this.flags = flags;
        this.colors = colors;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    /**
     * Always selects the chipRow renderer.
     */
    public LayoutComposable(int mode, int flags, NetModeColors colors, Function1 onSelect, List items, Modifier modifier) {
        this.mode = 1;
        this.items = items;
        this.colors = colors;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Unlike the other two branches, the changed flags here are derived from the
                // stored flags (flags | 1) rather than from the constant 1.
                app.ui.util.SheetsKt.ShareSheet(items, colors, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                app.ui2.ViewUtils.chipRow(items, colors, modifier, onSelect, composer, updateChangedFlags, flags);
                break;
            }
            default: {
                // The cast holds because mode is only ever 0, 1 or 2, and only the mode 2
                // constructor reaches this branch, storing an ArrayList.
                ArrayList list = (ArrayList) this.items;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                app.ui.util.SheetsKt.OptionPicker(list, flags, colors, onSelect, modifier, composer2, updateChangedFlags2);
                break;
            }
        }
        return Unit.INSTANCE;
    }

}
