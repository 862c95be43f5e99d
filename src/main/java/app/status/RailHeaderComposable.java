/*
 * Holds a rail header's spacing, colours and modifier, and on each invoke with a Composer draws it
 * through NavScaffold.railHeader.
 */
package app.status;

import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays NavScaffold.railHeader with spacing, colours and modifier. changed is dropped and 7 is
 * always forwarded.
 */
public final class RailHeaderComposable implements Function2 {
    /**
     * A raw float that railHeader takes as its size in dp; 24f draws a 24dp square canvas.
     */
    public final float spacing;
    public final NetModeColors colors;
    public final Modifier modifier;

    public RailHeaderComposable(float spacing, NetModeColors colors, Modifier modifier, int changed) {
        this.spacing = spacing;
        this.colors = colors;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing the Integer below throws on null; its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        NavScaffold.railHeader(this.spacing, this.colors, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
