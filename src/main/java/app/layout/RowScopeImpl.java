/*
 * Chains a LayoutWeightElement onto a modifier, with its second argument true, after validating
 * the weight.
 */
package app.layout;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.internal.InlineClassHelperKt;
import androidx.compose.ui.Modifier;

public final class RowScopeImpl {
    public static final RowScopeImpl INSTANCE = new RowScopeImpl();

    public static Modifier weight(Modifier modifier, float weight) {
        // The negated test also rejects NaN, since every comparison with NaN is false; weights 0
        // or -1 throw as well.
        if (!(weight > 0.0d)) {
            InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
        }
        // Positive infinity and any value above Float.MAX_VALUE are capped to Float.MAX_VALUE.
        return modifier.then(new LayoutWeightElement(weight > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true));
    }
}
