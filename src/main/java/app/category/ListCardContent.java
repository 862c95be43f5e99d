package app.category;

import app.netcheck.report.RegionProfile;
import theme.NetModeColors;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of showStats so invoke can repeat the call with the same values.
 */
public final class ListCardContent implements Function2 {

    public final List events;
    public final long now;
    public final RegionProfile profile;
    public final String language;
    public final NetModeColors colors;
    public final boolean proMode;

    public ListCardContent(List events, long now, RegionProfile profile, String language, NetModeColors colors, boolean proMode, int flags) {
        this.events = events;
        this.now = now;
        this.profile = profile;
        this.language = language;
        this.colors = colors;
        this.proMode = proMode;
    }

    /**
     * The Integer in p2 is unboxed and then ignored; a null would throw NullPointerException.
     * showStats always gets RecomposeScopeImplKt.updateChangedFlags(1).
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        Unit unit = Unit.INSTANCE;
        int changedBits = RecomposeScopeImplKt.updateChangedFlags(1);
        ScreenContent.showStats(events, now, profile, language, colors, proMode, composer, changedBits);
        return unit;
    }
}
