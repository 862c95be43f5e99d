/*
 * Captures the arguments of one button call and replays them from invoke, a Function2 that takes a
 * Composer and a boxed Integer. The constructor stores everything in final fields, so each invoke
 * repeats the same call with the same label, colors, action, modifier and flags. Instances share
 * no state, and calls need no particular order.
 */
package app.status;

import app.ui2.ViewUtils;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One class serves two calls. Variant 0 calls filledButton, and every other value calls
 * outlinedButton, with the same label, colors, action and modifier.
 */
public final class ButtonComposable implements Function2 {
    /**
     * Final, so an instance draws the same kind of button on every invoke.
     */
    public final int variant;
    public final Modifier modifier;
    public final Function0 onClick;
    public final NetModeColors colors;
    public final String label;
    /**
     * Stored as given; the low bit is added only when invoke computes the flags, so the field
     * keeps the caller's value.
     */
    public final int changed;

    /**
     * The parameter order differs from the field order, and variant comes last, so check call
     * sites when adding arguments.
     */
    public ButtonComposable(String label, NetModeColors colors, Function0 onClick, Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.onClick = onClick;
        this.colors = colors;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                String text = this.label;
                Modifier itemModifier = this.modifier;
                Function0 action = this.onClick;
                // The Integer cast and getClass call that follow throw for a null or non-Integer
                // second argument before anything is drawn; the integer's value is never used.
                NetModeColors modeColors = this.colors;
                ((Integer) obj2).getClass();
                // Both branches always set bit 0 of changed before passing it on.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // For changed = 2, the flags come from updateChangedFlags(3). The composer is
                // inserted between the modifier and the flags.
                ViewUtils.filledButton(text, modeColors, action, itemModifier, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                String text2 = this.label;
                Modifier itemModifier2 = this.modifier;
                Function0 action2 = this.onClick;
                NetModeColors modeColors2 = this.colors;
                ((Integer) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ViewUtils.outlinedButton(text2, modeColors2, action2, itemModifier2, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
