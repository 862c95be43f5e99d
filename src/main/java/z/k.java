package z;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/** Box and its measure policy, for the lowered Kotlin screens (both are internal or composable in Kotlin). */
public final class k {
    private k() {
    }

    public static void a(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    public static MeasurePolicy d(Alignment alignment) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
    }
}
