/*
 * Calls either SettingsRows.ItemsColumn or SheetsKt.OptionPicker on a stored list, depending on
 * which constructor built the object. intParam and flags swap roles between the two. For
 * OptionPicker, intParam is passed as its own argument and flags builds the changed value. For
 * ItemsColumn, intParam builds the changed value and flags is passed as the last argument.
 */
package app.drops;

import java.util.List;
import app.ui.util.SheetsKt;
import app.util.SettingsRows;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListIndexSlot implements Function2 {
    public final int kind;

    public final List list;
    public final int intParam;
    public final NetModeColors colors;
    public final Object extra;
    public final int flags;

    /**
     * Kind 1 stores the Function1 in extra and hands it to OptionPicker, and the modifier passed
     * is null.
     */
    public ListIndexSlot(List list, int intParam, NetModeColors colors, Function1 onSelect, int flags) {
        this.kind = 1;
        this.list = list;
        this.intParam = intParam;
        this.colors = colors;
        this.extra = onSelect;
        this.flags = flags;
    }

    /**
     * Kind 0 uses intParam ORed with 1 as the changed value and passes flags through unchanged as
     * ItemsColumn's last argument.
     */
    public ListIndexSlot(List list, NetModeColors colors, Modifier modifier, int intParam, int flags) {
        this.kind = 0;
        this.list = list;
        this.colors = colors;
        this.extra = modifier;
        this.intParam = intParam;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 is matched explicitly, so kind 1 falls through to default.
        switch (kind) {
            case 0: {
                Modifier modifier = (Modifier) extra;
                Composer composer = (Composer) composerArg;
                int changed = RecomposeScopeImplKt.updateChangedFlags(intParam | 1);
                SettingsRows.ItemsColumn(list, colors, modifier, composer, changed, flags);
                break;
            }
            default: {
                Function1 onSelect = (Function1) extra;
                Composer composer = (Composer) composerArg;
                // flags is ORed with 1 and passed through updateChangedFlags; for example flags =
                // 8 gives updateChangedFlags(9), and changedArg is not read.
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SheetsKt.OptionPicker(list, intParam, colors, onSelect, null, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
