/*
 * Captures the arguments of one ContentScreens.renderCompactList call and replays that call
 * whenever invoke runs with a Composer and an Integer.
 */
package app.drops;

import app.content.ContentScreens;
import app.netcheck.report.RegionProfile;
import java.util.ArrayList;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
    public final ArrayList items;
    public final int index;
    public final ArrayList labels;
    public final String caption;
    public final RegionProfile profile;
    public final NetModeColors colors;
    public final Modifier modifier;
    public final Function1 onAction;
    public final Function1 onSecondaryAction;
    public final int changedFlags;

    /**
     * Keeps the caller's list and callback references as they are; the two ArrayLists are shared
     * with the caller, not copied.
     */
    public ListLambda(ArrayList items, int index, ArrayList labels, String caption, RegionProfile profile,
            NetModeColors colors, Modifier modifier, Function1 onAction, Function1 onSecondaryAction, int changedFlags) {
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
        // The Integer argument is only checked for type and null; its value plays no part in the
        // flags.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set before updateChangedFlags: changedFlags 4 becomes 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // onAction precedes onSecondaryAction, and the composer and flags come last, matching
        // renderCompactList's parameters; swapping the two callbacks would swap their handlers.
        ContentScreens.renderCompactList(items, index, labels, caption, profile, colors, modifier, onAction, onSecondaryAction, composer, flags);
        return Unit.INSTANCE;
    }
}
