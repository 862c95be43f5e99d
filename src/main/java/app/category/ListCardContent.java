package app.category;

import app.netcheck.report.RegionProfile;
import theme.NetModeColors;

import java.util.List;

/**
 * Holds every argument of showTimeline so invoke can repeat the call with the same values.
 */
public final class ListCardContent implements i7.e_2 {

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
     * showTimeline always gets h0.r_2.v(1).
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        h0.i0_2 composer = (h0.i0_2) p1;
        ((Integer) p2).intValue();
        v6.y_2 unit = v6.y_2.a;
        int changedBits = h0.r_2.v(1);
        ScreenContent.showTimeline(items, flag, timestamp, source, label, host, composer, changedBits);
        return unit;
    }
}
