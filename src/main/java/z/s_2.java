package z;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Modifier;

/** The Column content receiver and Modifier.weight(1f) in a Column, for the lowered screens. */
public final class s_2 {
    public static final ColumnScopeInstance a = ColumnScopeInstance.INSTANCE;

    private s_2() {
    }

    public static Modifier a(Modifier modifier) {
        return ColumnScopeInstance.INSTANCE.weight(modifier, 1f, true);
    }
}
