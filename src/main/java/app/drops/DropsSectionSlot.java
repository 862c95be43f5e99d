/*
 * Holds every argument of one ResultCards.ResultCard call and makes that call again when invoked
 * with a composer.
 */
package app.drops;

import theme.NetModeColors;
import ui.ResultCards;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DropsSectionSlot implements Function2 {

    public final HomeSimpleState section;
    public final NetModeColors colors;
    public final DetailLevel detailLevel;
    public final Drops drops;
    public final boolean wide;
    public final Modifier modifier;
    public final Function1 onAction;
    /**
     * Stored so invoke can forward them: changed is ORed with 1 and passed through
     * updateChangedFlags, and defaults is passed on as it is.
     */
    public final int changed;
    public final int defaults;

    public DropsSectionSlot(HomeSimpleState section, NetModeColors colors, DetailLevel detailLevel, Drops drops, boolean wide, Modifier modifier, Function1 onAction, int changed, int defaults) {
        this.section = section;
        this.colors = colors;
        this.detailLevel = detailLevel;
        this.drops = drops;
        this.wide = wide;
        this.modifier = modifier;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is not read, so the flags come only from the stored changed; for example
        // changed = 0 becomes updateChangedFlags(1). There is no shouldExecute check here, so
        // ResultCard is called on every invoke.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ResultCards.ResultCard(this.section, this.colors, this.detailLevel, this.drops, this.wide, this.modifier, this.onAction, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
