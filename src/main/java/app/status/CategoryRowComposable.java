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
 * Replays AppUtils.categoryRow with the captured items, colours, modifier and spacing; flags is
 * forwarded unchanged.
 */
public final class CategoryRowComposable implements Function2 {
    public final ArrayList items;
    public final NetModeColors colors;
    public final Modifier modifier;
    public final float spacing;
    public final int changed;
    public final int flags;

    public CategoryRowComposable(ArrayList items, final NetModeColors colors, final Modifier modifier, float spacing, int changed, int flags) {
        this.items = items;
        this.colors = colors;
        this.modifier = modifier;
        this.spacing = spacing;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Only changed gets its lowest bit set: changed = 4 forwards 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppUtils.categoryRow(this.items, this.colors, this.modifier, this.spacing, (Composer) obj, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
