/*
 * Repeats one of two form composables with stored arguments. kind, set by the constructor that
 * ran, chooses between them. Several fields are typed Object or Serializable so that one set of
 * slots can hold either call's arguments. invoke casts the slots back, unboxes and ignores p2, and
 * derives both flag ints from the stored ones before calling.
 */
package app.drops;

import app.screens.ScreenBlocks;
import app.widgets.Widgets;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two lambdas share this class: kind 0 replays Widgets.renderDiagnosticsProCard, and kind 1 replays
 * ScreenBlocks.renderFormRows. The Object fields hold different types per kind, so each constructor's
 * parameter types must match the casts in its invoke branch.
 */
public final class FormLambda implements Function2 {
    /**
     * This is 0 from the first constructor and 1 from the second. invoke treats any value other
     * than 0 as the form-rows call.
     */
    public final int kind;
    /**
     * For kind 0 this holds a DiagnosticsProState. For kind 1 it holds an ArrayList.
     */
    public final Object source;
    public final NetModeColors colors;
    public final Modifier modifier;
    public final Object selection;
    public final String label;
    /**
     * For kind 0 this holds a kotlin Pair. For kind 1 it holds a String.
     */
    public final Serializable detail;
    public final Object primary;
    public final Object secondary;
    public final Function0 onClick;
    public final Object tertiary;
    public final boolean enabled;
    public final boolean expanded;
    public final int changed;
    /**
     * This is the defaults mask of the original call. Both branches pass it through
     * updateChangedFlags without setting any bit.
     */
    public final int changedDefaults;

    /**
     * Sets kind 0. Here source is a DiagnosticsProState, selection is a Set, and primary,
     * secondary and tertiary are Function1 values.
     */
    public FormLambda(DiagnosticsProState source, NetModeColors colors, Modifier modifier, Set selection, String label, Pair detail, Function1 primary, Function1 secondary, Function0 onClick, Function1 tertiary, boolean enabled, boolean expanded, int changed, int changedDefaults) {
        this.kind = 0;
        this.source = source;
        this.colors = colors;
        this.modifier = modifier;
        this.selection = selection;
        this.label = label;
        // Pair must be assignable to Serializable for this assignment to compile.
        this.detail = detail;
        this.primary = primary;
        this.secondary = secondary;
        this.onClick = onClick;
        this.tertiary = tertiary;
        this.enabled = enabled;
        this.expanded = expanded;
        this.changed = changed;
        this.changedDefaults = changedDefaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                // These casts only hold for an instance built by the kind 0 constructor. A kind 1
                // instance would fail on the first cast.
                DiagnosticsProState state = (DiagnosticsProState) this.source;
                Set selection = (Set) this.selection;
                Pair detail = (Pair) this.detail;
                Function1 primary = (Function1) this.primary;
                Function1 secondary = (Function1) this.secondary;
                Function1 tertiary = (Function1) this.tertiary;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Only changed gets its low bit set before RecomposeScopeImplKt.updateChangedFlags, so 2 becomes 3.
                // changedDefaults goes into updateChangedFlags as is.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int changedDefaults = RecomposeScopeImplKt.updateChangedFlags(this.changedDefaults);
                // The argument order is the Widgets call's order. It differs from the field
                // declaration order, which is why each value is named explicitly.
                Widgets.renderDiagnosticsProCard(state, this.colors, this.modifier, selection, this.label, detail, primary, secondary, this.onClick, tertiary, this.enabled, this.expanded, $composer, changed, changedDefaults);
                break;
            }
            default: {
                // For kind 1, source is an ArrayList and five slots hold Strings. If an instance
                // were built with kind 0 types, these casts would throw.
                ArrayList source = (ArrayList) this.source;
                String selection = (String) this.selection;
                String detail = (String) this.detail;
                String primary = (String) this.primary;
                String secondary = (String) this.secondary;
                String tertiary = (String) this.tertiary;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int changedDefaults = RecomposeScopeImplKt.updateChangedFlags(this.changedDefaults);
                // label goes first here, while in the kind 0 call it comes fifth. The remaining
                // order follows renderFormRows's parameters, not the constructor's.
                ScreenBlocks.renderFormRows(this.label, source, selection, detail, primary, secondary, tertiary, this.colors, this.modifier, this.onClick, this.enabled, this.expanded, $composer, changed, changedDefaults);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor fixes kind at 1. Its parameter order matches the renderFormRows call order.
     */
    public FormLambda(String label, ArrayList source, String selection, String detail, String primary, String secondary, String tertiary, NetModeColors colors, Modifier modifier, Function0 onClick, boolean enabled, boolean expanded, int changed, int changedDefaults) {
        this.kind = 1;
        this.label = label;
        this.source = source;
        this.selection = selection;
        this.detail = detail;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.colors = colors;
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.expanded = expanded;
        this.changed = changed;
        this.changedDefaults = changedDefaults;
    }
}
