/*
 * Stores one Widgets.renderLabelBox call's arguments, its changed flags and its defaults mask, so
 * that invoke can repeat the call with the Composer it receives.
 */
package app.drops;

import app.widgets.Widgets;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabelBoxLambda implements Function2 {
    public final Function0 $onClick;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final NetModeColors $colors;
    public final String $title;
    public final int $changed;
    public final int $defaults;

    /**
     * The parameter order matches renderLabelBox's argument order, so invoke passes the fields
     * through in this order.
     */
    public LabelBoxLambda(String title, NetModeColors colors, Function0 onClick, Modifier modifier, boolean enabled, int changed, int defaults) {
        this.$title = title;
        this.$colors = colors;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$changed = changed;
        this.$defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The incoming p2 flags are not used. Only the stored $changed and $defaults reach the
        // call.
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The low bit of $changed is forced on before RecomposeScopeImplKt.updateChangedFlags, so 6 becomes 7. $defaults goes
        // through unchanged.
        Widgets.renderLabelBox(this.$title, this.$colors, this.$onClick, this.$modifier, this.$enabled, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$defaults);
        return Unit.INSTANCE;
    }
}
