package app.layout;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stores the arguments of one FlowLayoutKt.FlowRow call so it can be invoked again with the same modifier,
 * arrangements, alignment, counts and content.
 */
public final class FlowRowContent implements Function2 {
    public final Modifier modifier;
    public final HorizontalArrangement horizontalArrangement;
    public final VerticalArrangement verticalArrangement;
    public final Alignment.Vertical verticalAlignment;
    public final int itemCount;
    public final int lineCount;
    public final Function3 content;
    public final int defaults;

    /**
     * changed is accepted but not stored, while defaults is kept and passed through unchanged as
     * the final argument.
     */
    public FlowRowContent(Modifier modifier, HorizontalArrangement horizontalArrangement, VerticalArrangement verticalArrangement, Alignment.Vertical verticalAlignment, int itemCount, int lineCount, Function3 content, int changed, int defaults) {
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.itemCount = itemCount;
        this.lineCount = lineCount;
        this.content = content;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // fixed change flags for the recomposed call
        int flags = RecomposeScopeImplKt.updateChangedFlags(1573297);
        // The argument order must match FlowLayoutKt.FlowRow, with the flags placed before defaults.
        FlowLayoutKt.FlowRow(this.modifier, this.horizontalArrangement, this.verticalArrangement, this.verticalAlignment, this.itemCount, this.lineCount, this.content, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
