/*
 * Holds one of three composable calls until a composer is supplied. Kinds 0 and 1 render a
 * ResultCard for a HomeSimpleState, and both check shouldExecute first. Kind 0 uses a
 * caller-chosen DetailLevel and a Drops with every field false. Kind 1 uses DetailLevel.MINIMAL
 * and a caller-chosen Drops. The second constructor sets kind 2, which renders a StatusChip
 * without that check.
 */
package app.drops;

import app.health.HealthState;
import app.status.StatusChipsKt;
import theme.NetModeColors;
import ui.ResultCards;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DropsSlot implements Function2 {
    public final int kind;

    /**
     * What these hold depends on kind: first is a HomeSimpleState or a String, second is
     * NetModeColors or a HealthState, and third is a DetailLevel, a Drops or a Modifier.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Given to ResultCard in the argument position that DropsSectionSlot fills with wide, and
     * given to StatusChip as its boolean.
     */
    public final boolean flag;

    /**
     * kind must be 0 or 1. Kind 0 needs third to be a DetailLevel and kind 1 needs a Drops. Any
     * other kind takes the StatusChip path, which casts first to String.
     */
    public DropsSlot(HomeSimpleState section, NetModeColors colors, Object third, boolean flag, int kind) {
        this.kind = kind;
        this.first = section;
        this.second = colors;
        this.third = third;
        this.flag = flag;
    }

    /**
     * The changed argument is not stored, because invoke uses a fixed value for StatusChip.
     */
    public DropsSlot(String text, HealthState state, boolean flag, Modifier modifier, int changed) {
        this.kind = 2;
        this.first = text;
        this.second = state;
        this.flag = flag;
        this.third = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                HomeSimpleState section = (HomeSimpleState) first;
                NetModeColors colors = (NetModeColors) second;
                DetailLevel detailLevel = (DetailLevel) third;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The modifier and callback are both null, and a new Drops with every field
                    // false is built on each execution.
                    ResultCards.ResultCard(section, colors, detailLevel, new Drops(false, false, false, false), flag, null, null, composer, 0, 96);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                HomeSimpleState section = (HomeSimpleState) first;
                NetModeColors colors = (NetModeColors) second;
                Drops drops = (Drops) third;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ResultCards.ResultCard(section, colors, DetailLevel.MINIMAL, drops, flag, null, null, composer, 384, 96);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) first;
                HealthState state = (HealthState) second;
                Modifier modifier = (Modifier) third;
                Composer composer = (Composer) composerArg;
                // No shouldExecute or skipToGroupEnd call here, and changedArg is not read.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                StatusChipsKt.StatusChip(text, state, flag, modifier, composer, flags, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
