/*
 * Captures text, a long colour, a pair of sizes and an alignment, and on each invoke with a
 * Composer draws them through AppUtils.sizedText.
 */
package app.status;

import app.ui.helpers.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays AppUtils.sizedText with the captured text, colour, sizes and alignment.
 */
public final class SizedTextComposable implements Function2 {
    public final String text;
    public final long color;
    /**
     * Forwarded whole as a kotlin.Pair; this class never reads either part.
     */
    public final kotlin.Pair sizes;
    /**
     * An int alignment passed through unchanged; no range is checked here.
     */
    public final int textAlign;

    public SizedTextComposable(String text, long color, kotlin.Pair sizes, int textAlign, int changed) {
        this.text = text;
        this.color = color;
        this.sizes = sizes;
        this.textAlign = textAlign;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The constructor's changed argument is dropped; the fixed value 385 is always used.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        AppUtils.sizedText(this.text, this.color, this.sizes, this.textAlign, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
