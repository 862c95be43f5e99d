/*
 * Records one header call of nine values, from colours to modifier, and redraws it through
 * ViewUtils.header each time invoke receives a Composer. The Integer argument is unboxed and
 * discarded, so a null there throws NullPointerException before drawing.
 */
package app.status;

import app.ui2.ViewUtils;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Passes every captured value, in constructor order, to ViewUtils.header when invoked with a composer.
 */
public final class HeaderComposable implements Function2 {
    public final NetModeColors colors;
    public final boolean enabled;
    /**
     * A long colour value passed straight through to the header; nothing here reads or converts
     * it.
     */
    public final long color;
    public final String title;
    /**
     * A kotlin.Pair forwarded as is; this class never reads either of its parts.
     */
    public final kotlin.Pair styles;
    public final String subtitle;
    public final Function0 onBell;
    public final Function0 onShare;
    public final Modifier modifier;

    public HeaderComposable(NetModeColors colors, boolean enabled, long color, String title, kotlin.Pair styles, String subtitle, Function0 onBell, Function0 onShare, Modifier modifier, int changed) {
        this.colors = colors;
        this.enabled = enabled;
        this.color = color;
        this.title = title;
        this.styles = styles;
        this.subtitle = subtitle;
        this.onBell = onBell;
        this.onShare = onShare;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The constructor's changed argument is ignored; this fixed constant is forwarded on every
        // call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(100663297);
        // The argument order matches the constructor's, with the composer and flags appended. Keep
        // the two orders in step when a parameter is added.
        ViewUtils.header(this.colors, this.enabled, this.color, this.title, this.styles, this.subtitle, this.onBell, this.onShare, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
