/*
 * Calls SettingsRows.SwitchIndicator again with a stored flag and colors when invoked, ignoring
 * changedArg.
 */
package app.drops;

import app.util.SettingsRows;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagSlot implements Function2 {

    public final boolean flag;
    public final NetModeColors colors;
    /**
     * Read only to build the flags, ORed with 1; for example changed = 4 gives
     * updateChangedFlags(5).
     */
    public final int changed;

    public FlagSlot(boolean flag, NetModeColors colors, int changed) {
        this.flag = flag;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SettingsRows.SwitchIndicator(flag, colors, composer, flags);
        return Unit.INSTANCE;
    }
}
