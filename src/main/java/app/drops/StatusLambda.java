package app.drops;

import app.widgets.Widgets;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays Widgets.renderLabelBox with the captured arguments.
 */
public final class StatusLambda implements Function2 {
    public final Function0 $onClick;
    public final boolean $enabled;
    public final Modifier $packet;
    public final NetModeColors $theme;
    public final String $title;
    public final int $changed;
    public final int $defaults;

    public StatusLambda(String title, NetModeColors theme, Function0 onClick, Modifier packet, boolean enabled, int changed, int defaults) {
        this.$title = title;
        this.$theme = theme;
        this.$onClick = onClick;
        this.$packet = packet;
        this.$enabled = enabled;
        this.$changed = changed;
        this.$defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The low bit of $changed is forced on before RecomposeScopeImplKt.updateChangedFlags, so 6 becomes 7. $defaults goes
        // through unchanged.
        Widgets.renderLabelBox(this.$title, this.$theme, this.$onClick, this.$packet, this.$enabled, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$defaults);
        return Unit.INSTANCE;
    }
}
