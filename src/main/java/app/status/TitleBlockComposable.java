/*
 * Keeps a title block's text, colours, ramp, size level, centring and two flag words, and redraws
 * it through AppUtils.titleBlock each time invoke gets a Composer. The fields are final, so every
 * invoke draws the values from construction.
 */
package app.status;

import app.ui.helpers.AppUtils;
import theme.NetModeColors;
import theme.StatusColor;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of AppUtils.titleBlock and replays that call when invoked with a
 * composer.
 */
public final class TitleBlockComposable implements Function2 {
    public final String title;
    public final NetModeColors colors;
    /**
     * A theme.StatusColor, not the app.checks one that StatusColorSwitchMap indexes; the two share
     * a simple name.
     */
    public final StatusColor ramp;
    public final Modifier modifier;
    /**
     * A DisplaySize passed straight through; no default is applied here.
     */
    public final DisplaySize level;
    public final String status;
    public final String subtitle;
    public final String detail;
    public final boolean centered;
    public final int changed;
    /**
     * Unlike changed, forwarded unaltered: defaultFlags = 2 reaches titleBlock as 2.
     */
    public final int defaultFlags;

    public TitleBlockComposable(String title, NetModeColors colors, StatusColor ramp, Modifier modifier, DisplaySize level, String status, String subtitle, String detail, boolean centered, int changed, int defaultFlags) {
        this.title = title;
        this.colors = colors;
        this.ramp = ramp;
        this.modifier = modifier;
        this.level = level;
        this.status = status;
        this.subtitle = subtitle;
        this.detail = detail;
        this.centered = centered;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The integer argument of invoke is unboxed but ignored. changed is forwarded with its
        // lowest bit forced on: for changed = 6 the value passed in is 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The nine drawing values go in constructor order, followed by the composer and the two
        // flag words.
        AppUtils.titleBlock(this.title, this.colors, this.ramp, this.modifier, this.level, this.status, this.subtitle, this.detail, this.centered, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
