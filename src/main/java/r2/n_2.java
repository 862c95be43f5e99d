package r2;

import androidx.compose.ui.util.InlineClassHelperKt;

/**
 * Java entry points for the x and y of a packed androidx.compose.ui.unit.Velocity, whose own getters
 * have mangled names.
 */
public final class n_2 {
    private n_2() {
    }

    public static float b(long velocity) {
        return InlineClassHelperKt.unpackFloat1(velocity);
    }

    public static float c(long velocity) {
        return InlineClassHelperKt.unpackFloat2(velocity);
    }
}
