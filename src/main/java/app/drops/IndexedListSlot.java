/*
 * Calls one of three list composables on the stored list, colors and modifier, chosen by kind.
 * Every branch derives its flags the same way, from the stored changed ORed with 1. None of them
 * reads changedArg or checks shouldExecute.
 */
package app.drops;

import java.util.List;
import app.ui2.ViewUtils;
import app.ui.util.SheetsKt;
import sections.ResultSections;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedListSlot implements Function2 {
    /**
     * Any int is accepted, and only 0 and 1 have branches of their own.
     */
    public final int kind;

    public final List list;
    public final NetModeColors colors;
    public final Modifier modifier;
    /**
     * For example, changed = 6 reaches the called composable as updateChangedFlags(7).
     */
    public final int changed;

    public IndexedListSlot(List list, NetModeColors colors, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.list = list;
        this.colors = colors;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Kind 0 renders the list as a SummaryList.
                ResultSections.SummaryList(list, colors, modifier, composer, flags);
                break;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Kind 1 renders the site rows, and any kind other than 0 or 1 renders the info table.
                SheetsKt.SiteStatusList(list, colors, modifier, composer, flags);
                break;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ViewUtils.infoTable(list, colors, modifier, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
