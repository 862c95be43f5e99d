/*
 * Packs the arguments of one composable call into a two-argument function, so the call can be run
 * later given only a composer. The constructor that builds the object fixes kind, and kind decides
 * how invoke casts the untyped primary, secondary and callback fields. Kind 0 calls
 * CommonUtils.DetailsScreen and any other kind calls MainScreenParts.CheckButton. Both branches
 * ignore changedArg, pass a fixed constant through RecomposeScopeImplKt.updateChangedFlags, and
 * return Unit.INSTANCE.
 */
package app.drops;

import app.ui.util.MainScreenParts;
import app.util.CommonUtils;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionSlot implements Function2 {
    /**
     * Set only by the two constructors, so it is always 0 or 1, and invoke switches on it.
     */
    public final int kind;

    /**
     * Untyped so that one layout serves both kinds: primary holds a HomeProState or a title
     * String, and secondary holds a Function1 or a subtitle String.
     */
    public final Object primary;
    public final NetModeColors colors;
    public final Modifier modifier;
    public final boolean flag;
    public final Object secondary;
    public final kotlin.Function callback;

    /**
     * The changed argument is ignored, and kind is fixed at 0. invoke relies on that to cast
     * primary to HomeProState and secondary and callback to Function1.
     */
    public ActionSlot(HomeProState model, NetModeColors colors, Modifier modifier, boolean flag, Function1 onChipClick, Function1 onActionClick, int changed) {
        this.kind = 0;
        this.primary = model;
        this.colors = colors;
        this.modifier = modifier;
        this.flag = flag;
        this.secondary = onChipClick;
        this.callback = onActionClick;
    }

    /**
     * Kind is fixed at 1, so invoke casts primary and secondary to String and callback to Function0.
     * The changed argument is ignored here too.
     */
    public ActionSlot(String title, String subtitle, boolean flag, NetModeColors colors, Function0 onClick, Modifier modifier, int changed) {
        this.kind = 1;
        this.primary = title;
        this.secondary = subtitle;
        this.flag = flag;
        this.colors = colors;
        this.callback = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                HomeProState model = (HomeProState) primary;
                Function1 onChipClick = (Function1) secondary;
                Function1 onActionClick = (Function1) callback;
                Composer composer = (Composer) composerArg;
                // changedArg is never read here, and this branch calls neither shouldExecute nor
                // skipToGroupEnd, so invoke itself never skips and DetailsScreen is called every
                // time.
                int flags = RecomposeScopeImplKt.updateChangedFlags(197001);
                CommonUtils.DetailsScreen(model, colors, modifier, flag, onChipClick, onActionClick, composer, flags);
                break;
            }
            default: {
                String title = (String) primary;
                String subtitle = (String) secondary;
                Function0 onClick = (Function0) callback;
                Composer composer = (Composer) composerArg;
                // Same pattern as kind 0 with a different constant, so CheckButton is also called
                // on every invoke.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                MainScreenParts.CheckButton(title, subtitle, flag, colors, onClick, modifier, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
