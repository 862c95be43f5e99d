package app.status;

import app.ui.helpers.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays AppUtils.iconText with the captured text, duration, style and line limit.
 */
public final class IconTextComposable implements Function2 {
    public final String text;
    public final long durationMillis;
    public final kotlin.Pair style;
    public final int maxLines;

    public IconTextComposable(String text, long durationMillis, kotlin.Pair style, int maxLines, int changed) {
        this.text = text;
        this.durationMillis = durationMillis;
        this.style = style;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The constructor's changed argument is dropped; the fixed value 385 is always used.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        AppUtils.sizedText(this.text, this.durationMillis, this.style, this.maxLines, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
