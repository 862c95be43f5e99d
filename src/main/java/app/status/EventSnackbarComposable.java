/*
 * Stores an event holder, its colours and a modifier, and on each invoke with a Composer draws
 * them through MainScreenFrame.EventSnackbar. The flags it passes on never depend on instance
 * state.
 */
package app.status;

import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both variants make the identical call, so the variant value does not change what is drawn.
 */
public final class EventSnackbarComposable implements Function2 {
    /**
     * Read once per invoke to choose a branch: 0 takes the first case and every other value takes
     * the default.
     */
    public final int variant;
    public final Modifier modifier;
    /**
     * The item passed to EventSnackbar on each invoke; the instance keeps this one reference for
     * its whole life.
     */
    public final EventHolder item;
    public final NetModeColors colors;

    public EventSnackbarComposable(EventHolder item, NetModeColors colors, Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.colors = colors;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // Cast before the switch, so a non-Composer first argument throws whatever the variant.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Both branches build their flags from the constant 7 rather than from a stored value.
        switch (i) {
            case 0:
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                app.ui.MainScreenFrame.EventSnackbar(this.item, this.colors, this.modifier, composer, flags);
                break;
            default:
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(7);
                app.ui.MainScreenFrame.EventSnackbar(this.item, this.colors, this.modifier, composer, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
