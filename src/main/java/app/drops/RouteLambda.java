package app.drops;

import app.status.CategoryRow;
import app.health.HealthState;
import app.probe.ui.ProbeUtils;
import app.screens.ScreenBlocks;
import app.status.TierRow;
import app.ui.helpers.AppUtils;
import app.ui.util.MainScreenParts;
import app.ui2.ViewUtils;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class for seven composable calls. first, second and third are untyped slots whose meaning
 * depends on kind. The constructor takes them in that order, followed by changed and then kind.
 */
public final class RouteLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final Object third;
    public final Object second;
    public final Object first;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                String text = (String) this.first;
                NetModeColors theme = (NetModeColors) this.second;
                Function0 onClick = (Function0) this.third;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                // In this and the other kinds except 1, the low bit is set before RecomposeScopeImplKt.updateChangedFlags, so
                // changed 8 becomes 9.
                ViewUtils.outlinedButton(text, theme, onClick, null, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 1: {
                ComposableLambda content = (ComposableLambda) this.first;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Unlike the other kinds, the low bit is set on the result of RecomposeScopeImplKt.updateChangedFlags, not on
                // changed before the call.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
                // second and third go to content.invoke uncast, so any type the creator stored reaches it.
                content.invoke(this.second, this.third, $composer, flags);
                break;
            }
            case 2: {
                CategoryRow row = (CategoryRow) this.first;
                NetModeColors theme = (NetModeColors) this.second;
                Function1 onSelect = (Function1) this.third;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                ProbeUtils.CategoryRowItem(row, theme, onSelect, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 3: {
                TierRow row = (TierRow) this.first;
                NetModeColors theme = (NetModeColors) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                ViewUtils.progressRow(row, theme, modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 4: {
                String text = (String) this.first;
                NetModeColors theme = (NetModeColors) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                MainScreenParts.BodyLine(text, theme, modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 5: {
                HealthState state = (HealthState) this.first;
                NetModeColors theme = (NetModeColors) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                AppUtils.statusDot(state, theme, modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            // Any kind other than 0 to 5 ends here. This branch expects an Modifier, an Alignment and
            // an ComposableLambda in first, second and third.
            default: {
                Modifier modifier = (Modifier) this.first;
                Alignment alignment = (Alignment) this.second;
                ComposableLambda content = (ComposableLambda) this.third;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(modifier, alignment, false, (kotlin.jvm.functions.Function3) content, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public RouteLambda(Object first, Object second, Object third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }
}
