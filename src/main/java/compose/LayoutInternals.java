/*
 * Gives Kotlin callers that pass a Composer explicitly access to foundation's Box call, the Box,
 * Column and Row measure policies, and Row and Column weight modifiers.
 */
package compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Box, the measure policies of Box, Column and Row, and the Row and Column scopes, for the Kotlin screens
 * that pass their composer explicitly: in Kotlin these are composable, internal or published only to inline code.
 */
public final class LayoutInternals {
    /** The Column content receiver. */
    public static final ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;

    private LayoutInternals() {
    }

    public static void Box(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment) {
        // false means the child does not inherit the box's minimum constraints.
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
    }

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        // The composer and changed flags let the runtime remember the policy across compositions.
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /** Modifier.weight in a Row. */
    public static Modifier rowWeight(float weight, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }

    /** Modifier.weight(1f) in a Column. */
    public static Modifier columnWeight(Modifier modifier) {
        // Weight 1 with fill true. For example, two children given this split the Column's
        // remaining height equally and each fills its share.
        return ColumnScopeInstance.INSTANCE.weight(modifier, 1f, true);
    }
}
