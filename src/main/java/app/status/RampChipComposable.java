/*
 * Replays StatusChipsKt.RampChip from stored arguments whenever invoke is called with a Composer,
 * so one instance redraws an identical chip each time.
 */
package app.status;

import theme.StatusColor;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stores the arguments of one RampChip call so the same label, color, selection and modifier
 * can be passed again on a later invocation.
 */
public final class RampChipComposable implements Function2 {
    public final String label;
    public final StatusColor color;
    public final boolean selected;
    public final Modifier modifier;
    /**
     * Kept as given; invoke computes the flags with bit 0 set in a local value, so the field never
     * changes.
     */
    public final int changed;

    public RampChipComposable(String label, StatusColor color, boolean selected, Modifier modifier, int changed) {
        this.label = label;
        this.color = color;
        this.selected = selected;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer throws ClassCastException here.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of the stored changed flags is always set before they are passed on.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The trailing 0 is passed as RampChip's last argument on every call and does not depend
        // on any stored field.
        StatusChipsKt.RampChip(this.label, this.color, this.selected, this.modifier, composer, flags, 0);
        return Unit.INSTANCE;
    }
}
