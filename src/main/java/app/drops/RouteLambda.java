package app.drops;

import app.status.CategoryRow;
import app.health.HealthState;
import app.probe.ui.ProbeUtils;
import app.screens.ListUtils;
import app.status.TierRow;
import app.ui.helpers.AppUtils;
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
 * One class for seven composable calls. label, code and extra are untyped slots whose meaning
 * depends on kind. The constructor takes them in that order, followed by changed and then kind.
 */
public final class RouteLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final Object extra;
    public final Object code;
    public final Object label;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                String text = (String) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                Function0 onClick = (Function0) this.extra;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                // In this and the other kinds except 1, the low bit is set before RecomposeScopeImplKt.updateChangedFlags, so
                // changed 8 becomes 9.
                ViewUtils.outlinedButton(text, theme, onClick, null, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 1: {
                ComposableLambda other = (ComposableLambda) this.label;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Unlike the other kinds, the low bit is set on the result of RecomposeScopeImplKt.updateChangedFlags, not on
                // changed before the call.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
                // code and extra go to other.f uncast, so any type the creator stored reaches it.
                other.invoke(this.code, this.extra, $composer, flags);
                break;
            }
            case 2: {
                CategoryRow row = (CategoryRow) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                Function1 onSelect = (Function1) this.extra;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                ProbeUtils.CategoryRowItem(row, theme, onSelect, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 3: {
                TierRow row = (TierRow) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                Modifier modifier = (Modifier) this.extra;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                ViewUtils.progressRow(row, theme, modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 4: {
                String text = (String) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                Modifier modifier = (Modifier) this.extra;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                r2.l_2.e(text, theme, modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 5: {
                HealthState mode = (HealthState) this.label;
                NetModeColors theme = (NetModeColors) this.code;
                Modifier modifier = (Modifier) this.extra;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                AppUtils.statusDot(mode, theme, modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            // Any kind other than 0 to 5 ends here. This branch expects an Modifier, an Alignment and
            // an ComposableLambda in label, code and extra.
            default: {
                Modifier modifier = (Modifier) this.label;
                Alignment alignment = (Alignment) this.code;
                ComposableLambda content = (ComposableLambda) this.extra;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(modifier, alignment, false, (kotlin.jvm.functions.Function3) content, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public RouteLambda(Object label, Object code, Object extra, int changed, int kind) {
        this.kind = kind;
        this.label = label;
        this.code = code;
        this.extra = extra;
        this.changed = changed;
    }
}
