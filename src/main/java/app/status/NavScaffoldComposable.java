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
    public final ComposableLambda topBar;
    public final ComposableLambda drawer;
    public final ComposableLambda bottomBar;
    public final ComposableLambda fab;
    public final Modifier modifier;
    public final Function2 pane;
    public final Function2 secondaryPane;

    public NavScaffoldComposable(NavLayout layout, NetModeColors colors, ComposableLambda topBar, ComposableLambda drawer, ComposableLambda bottomBar, ComposableLambda fab, Modifier modifier, Function2 pane, Function2 secondaryPane, int changed) {
        this.layout = layout;
        this.colors = colors;
        this.topBar = topBar;
        this.drawer = drawer;
        this.bottomBar = bottomBar;
        this.fab = fab;
        this.modifier = modifier;
        this.pane = pane;
        this.secondaryPane = secondaryPane;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // This constant is passed whatever changed value was given to the constructor, so callers
        // cannot vary it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(100887937);
        NavScaffold.scaffold(this.layout, this.colors, (Function2) this.topBar, (Function2) this.drawer, (Function2) this.bottomBar, (Function2) this.fab, this.modifier, this.pane, this.secondaryPane, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
