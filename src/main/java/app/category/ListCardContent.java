package app.category;

import app.netcheck.report.RegionProfile;
import theme.NetModeColors;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of showTimeline so invoke can repeat the call with the same values.
 */
public final class ListCardContent implements Function2 {

    public final List items;
    public final long flag;
    public final RegionProfile timestamp;
    public final String source;
    public final NetModeColors label;
    public final boolean host;

    public ListCardContent(List items, long flag, RegionProfile timestamp, String source, NetModeColors label, boolean host, int flags) {
        this.items = items;
        this.flag = flag;
        this.timestamp = timestamp;
        this.source = source;
        this.label = label;
        this.host = host;
    }

    /**
     * The Integer in p2 is unboxed and then ignored; a null would throw NullPointerException.
     * showTimeline always gets RecomposeScopeImplKt.updateChangedFlags(1).
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        Unit unit = Unit.INSTANCE;
        int changedBits = RecomposeScopeImplKt.updateChangedFlags(1);
        ScreenContent.showTimeline(items, flag, timestamp, source, label, host, composer, changedBits);
        return unit;
    }
}
