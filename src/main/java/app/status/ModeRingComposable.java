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
    public final String title;
    public final Modifier modifier;
    public final float elevation;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final int changed;
    public final int defaultFlags;

    public ModeRingComposable(NetworkMode mode, RegionProfile profile, NetModeColors colors, String title, Modifier modifier, float elevation, boolean enabled, boolean selected, boolean visible, int changed, int defaultFlags) {
        this.mode = mode;
        this.profile = profile;
        this.colors = colors;
        this.title = title;
        this.modifier = modifier;
        this.elevation = elevation;
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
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
        AppUtils.modeRing(this.mode, this.profile, this.colors, this.title, this.modifier, this.elevation, this.enabled, this.selected, this.visible, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
