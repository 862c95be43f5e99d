/*
 * Stores the arguments of one Widgets.renderProfileRows call. invoke repeats that call with the
 * Composer it receives, and it passes fixed forced flags instead of any stored or incoming ones.
 */
package app.drops;

import app.netcheck.report.RegionProfile;
import app.widgets.Widgets;
import java.util.List;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileRowsLambda implements Function2 {
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final String title;
    public final RegionProfile profile;
    /**
     * This list is passed as the first argument of renderProfileRows. The list is not copied, so
     * later changes to it show up on the next invoke.
     */
    public final List items;
    public final String target;
    public final String text;
    public final Function1 onSelect;
    public final String value;
    public final NetModeColors colors;
    public final Modifier modifier;

    /**
     * invoke always passes RecomposeScopeImplKt.updateChangedFlags(1) as the final argument, whatever flags holds.
     */
    public ProfileRowsLambda(List items, RegionProfile profile, String title, NetModeColors colors, String text, String target, String value, Modifier modifier, Function1 onSelect, Function0 onPrimary, Function0 onSecondary, int flags) {
        this.items = items;
        this.profile = profile;
        this.title = title;
        this.colors = colors;
        this.text = text;
        this.target = target;
        this.value = value;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is unboxed and ignored, so the caller's changed flags never reach renderProfileRows.
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Arguments go in the constructor's order, leaving out the final int.
        Widgets.renderProfileRows(this.items, this.profile, this.title, this.colors, this.text, this.target, this.value, this.modifier, this.onSelect, this.onPrimary, this.onSecondary, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
