/*
 * Holds a category row's items, colours, modifier, item size and two flag words, and on each
 * invoke with a Composer redraws that row through AppUtils.categoryRow.
 */
package app.status;

import java.util.ArrayList;

import app.ui.helpers.AppUtils;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays AppUtils.categoryRow with the captured items, colours, modifier and item size; defaults is
 * forwarded unchanged.
 */
public final class CategoryRowComposable implements Function2 {
    /**
     * Held by reference, so changes made to this list after construction show up on the next
     * invoke.
     */
    public final ArrayList items;
    public final NetModeColors colors;
    public final Modifier modifier;
    public final float itemSize;
    public final int changed;
    public final int defaults;

    public CategoryRowComposable(ArrayList items, final NetModeColors colors, final Modifier modifier, float itemSize, int changed, int defaults) {
        this.items = items;
        this.colors = colors;
        this.modifier = modifier;
        this.itemSize = itemSize;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The Integer argument is only unboxed, which throws on null; its value is discarded.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Only changed gets its lowest bit set: changed = 4 forwards 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The Composer comes from the first invoke argument; anything else there throws
        // ClassCastException.
        AppUtils.categoryRow(this.items, this.colors, this.modifier, this.itemSize, (Composer) obj, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
