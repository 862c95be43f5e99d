/*
 * Holds a tab bar's selection, items, select and reselect callbacks, colours, content slot and
 * modifier. On each invoke with a Composer, it draws them through MainScreenFrame.TabScaffold.
 */
package app.status;

import java.util.ArrayList;

import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Passes every captured value, in constructor order, to MainScreenFrame.TabScaffold when invoked with a composer.
 */
public final class TabScaffoldComposable implements Function2 {
    public final Tab selected;
    /**
     * Held by reference, so later edits to the list appear on the next invoke.
     */
    public final ArrayList items;
    /**
     * onSelect and onReselect are separate Function1 callbacks, both passed on unchanged; this
     * class never calls either.
     */
    public final Function1 onSelect;
    public final NetModeColors colors;
    public final Function1 onReselect;
    /**
     * Stored as a ComposableLambda and cast to Function2 at the call, the form in which
     * TabScaffold takes its content.
     */
    public final ComposableLambda content;
    public final Modifier modifier;

    public TabScaffoldComposable(Tab selected, ArrayList items, Function1 onSelect, NetModeColors colors, Function1 onReselect, ComposableLambda content, Modifier modifier, int changed) {
        this.selected = selected;
        this.items = items;
        this.onSelect = onSelect;
        this.colors = colors;
        this.onReselect = onReselect;
        this.content = content;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument throws ClassCastException here, before the Integer is
        // unboxed.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The constructor's changed argument is not stored; 196609 is forwarded on every call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(196609);
        app.ui.MainScreenFrame.TabScaffold(this.selected, this.items, this.onSelect, this.colors, this.onReselect, (Function2) this.content, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
