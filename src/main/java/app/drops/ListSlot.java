/*
 * Renders a stored list with stored colors when invoked, once the composer agrees to execute: as
 * an ItemsColumn for kind 0 and as an info table otherwise.
 */
package app.drops;

import java.util.List;
import app.ui2.ViewUtils;
import app.util.SettingsRows;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListSlot implements Function2 {
    /**
     * Passed in by the caller without any check.
     */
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
        // Kind 0 renders ItemsColumn and every other kind renders the info table. Both use the same
        // branch test on changed as ComposableSlot.
        switch (this.kind) {
        case 0: {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                // The modifier is null, and changed 0 and the last argument 12 are fixed, so
                // changedArg affects only the shouldExecute test.
                SettingsRows.ItemsColumn(list, colors, null, composer, 0, 12);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        default: {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                // This branch also passes a null modifier and changed 0.
                ViewUtils.infoTable(list, colors, null, composer, 0);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        }
    }
}
