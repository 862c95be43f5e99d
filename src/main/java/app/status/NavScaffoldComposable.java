/*
 * Stores the layout, colours, four composable slots, a modifier and the optional detail and
 * overlay functions. On each invoke with a Composer, it redraws the frame through
 * NavScaffold.scaffold.
 */
package app.status;

import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays NavScaffold.scaffold with the captured arguments. The constructor's changed value is not
 * stored.
 */
public final class NavScaffoldComposable implements Function2 {
    public final NavLayout layout;
    public final NetModeColors colors;
    /**
     * The four slots are held as ComposableLambda and cast to Function2 only when passed on, so
     * scaffold receives them as plain two-argument functions.
     */
    public final ComposableLambda topBar;
    public final ComposableLambda bottomBar;
    public final ComposableLambda rail;
    public final ComposableLambda content;
    public final Modifier modifier;
    /**
     * May be null; scaffold then uses the single content box even for TWO_PANE.
     */
    public final Function2 detail;
    public final Function2 overlay;

    public NavScaffoldComposable(NavLayout layout, NetModeColors colors, ComposableLambda topBar, ComposableLambda bottomBar, ComposableLambda rail, ComposableLambda content, Modifier modifier, Function2 detail, Function2 overlay, int changed) {
        this.layout = layout;
        this.colors = colors;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.rail = rail;
        this.content = content;
        this.modifier = modifier;
        this.detail = detail;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // This constant is passed whatever changed value was given to the constructor, so callers
        // cannot vary it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(100887937);
        // A ClassCastException from the Composer cast, or an unboxing failure on a null Integer,
        // stops the call before any of the frame is drawn.
        NavScaffold.scaffold(this.layout, this.colors, (Function2) this.topBar, (Function2) this.bottomBar, (Function2) this.rail, (Function2) this.content, this.modifier, this.detail, this.overlay, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
