package z;

import androidx.compose.ui.Modifier;

/** Modifier.weight in a Row, for the lowered screens (RowScopeInstance is internal to Kotlin callers). */
public final class k0_2 {
    private k0_2() {
    }

    public static Modifier a(float weight, boolean fill) {
        return androidx.compose.foundation.layout.RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }
}
