package app.drops;

import app.content.ContentScreens;
import app.netcheck.report.RegionProfile;
import java.util.ArrayList;
import theme.NetModeColors;

/**
 * Holds the compact list arguments so the list can be drawn again later with the same inputs. The
 * constructor order matches the order invoke passes them on.
 */
public final class ListLambda implements i7.e_2 {
    public final ArrayList items;
    public final int index;
    public final ArrayList labels;
    public final String caption;
    public final RegionProfile profile;
    public final NetModeColors colors;
    public final x0.l_2 modifier;
    public final i7.c_2 onAction;
    public final i7.c_2 onSecondaryAction;
    public final int changedFlags;

    public ListLambda(ArrayList items, int index, ArrayList labels, String caption, RegionProfile profile,
            NetModeColors colors, x0.l_2 modifier, i7.c_2 onAction, i7.c_2 onSecondaryAction, int changedFlags) {
        this.items = items;
        this.index = index;
        this.labels = labels;
        this.caption = caption;
        this.profile = profile;
        this.colors = colors;
        this.modifier = modifier;
        this.onAction = onAction;
        this.onSecondaryAction = onSecondaryAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be the composer and obj2 a non-null Integer whose value is ignored.
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set before v: changedFlags 4 becomes 5.
        int stat = h0.r_2.v(changedFlags | 1);
        ContentScreens.renderCompactList(items, index, labels, caption, profile, colors, modifier, onAction, onSecondaryAction, composer, stat);
        return v6.y_2.a;
    }
}
