/*
 * Keeps a mode ring's mode, region profile, colours, language, modifier, size, three state
 * booleans and two flag words, and on each invoke with a Composer repeats AppUtils.modeRing with
 * them. Every field is final, so repeated invokes always draw with the values from construction.
 */
package app.status;

import app.ui.helpers.AppUtils;
import app.netcheck.report.NetworkMode;
import app.netcheck.report.RegionProfile;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays AppUtils.modeRing with all captured arguments. defaultFlags is passed through unchanged.
 */
public final class ModeRingComposable implements Function2 {
    public final NetworkMode mode;
    public final RegionProfile profile;
    public final NetModeColors colors;
    public final String language;
    public final Modifier modifier;
    public final float size;
    public final boolean enabled;
    /**
     * spinning and paused are stored independently; this class does not stop both from being true
     * at once.
     */
    public final boolean spinning;
    public final boolean paused;
    public final int changed;
    /**
     * Unlike changed, this word reaches modeRing untouched: defaultFlags = 6 is forwarded as 6.
     */
    public final int defaultFlags;

    public ModeRingComposable(NetworkMode mode, RegionProfile profile, NetModeColors colors, String language, Modifier modifier, float size, boolean enabled, boolean spinning, boolean paused, int changed, int defaultFlags) {
        this.mode = mode;
        this.profile = profile;
        this.colors = colors;
        this.language = language;
        this.modifier = modifier;
        this.size = size;
        this.enabled = enabled;
        this.spinning = spinning;
        this.paused = paused;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only changed has its lowest bit set before forwarding: 0 becomes 1, and 1 stays 1. The
        // integer argument of invoke is ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The composer and the two flag words follow the nine drawing values, in the same order as
        // the constructor.
        AppUtils.modeRing(this.mode, this.profile, this.colors, this.language, this.modifier, this.size, this.enabled, this.spinning, this.paused, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
