/*
 * Stores one Widgets.renderPickerTable call's arguments and flags. invoke repeats that call with
 * the given Composer and ignores the incoming flags.
 */
package app.drops;

import app.netcheck.report.RegionProfile;
import app.widgets.Widgets;
import java.util.List;
import java.util.Map;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays Widgets.renderPickerTable with the captured arguments, in constructor order.
 */
public final class PickerTableLambda implements Function2 {
    public final RegionProfile $profile;
    public final int $selected;
    public final String $arg3;
    public final int $changed;
    public final Modifier $modifier;
    public final NetModeColors $colors;
    public final List $options;
    public final Function1 $onSelect;
    public final List $entries;
    public final Map data;
    public final String title;
    public final String caption;
    /**
     * This field is declared as Object but only ever receives the List constructor argument.
     * invoke casts it back to List.
     */
    public final Object values;

    /**
     * The parameter order matches the renderPickerTable argument order, so invoke passes the
     * fields through without reordering.
     */
    public PickerTableLambda(List options, int selected, Map data, List values, List entries, String title, RegionProfile profile, String caption, NetModeColors colors, Modifier modifier, Function1 onSelect, int changed) {
        this.$options = options;
        this.$selected = selected;
        this.data = data;
        this.values = values;
        this.$entries = entries;
        this.title = title;
        this.$profile = profile;
        this.caption = caption;
        this.$colors = colors;
        this.$modifier = modifier;
        this.$onSelect = onSelect;
        this.$changed = changed;
        this.$arg3 = null;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The low bit of $changed is set before RecomposeScopeImplKt.updateChangedFlags; for example, 4 becomes 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // Unlike the label-box and form calls, this call gets a single changed int and no defaults
        // mask.
        Widgets.renderPickerTable(this.$options, this.$selected, this.data, (List) this.values, this.$entries, this.title, this.$profile, this.caption, this.$colors, this.$modifier, this.$onSelect, $composer, changed);
        return Unit.INSTANCE;
    }
}
