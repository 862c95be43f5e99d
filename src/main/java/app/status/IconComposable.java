/*
 * Composable callback that draws one vector icon in a fixed tint: invoke takes the Composer from
 * its first argument and hands icon, tint and freshly computed flags to ViewUtils.tintedIcon, then
 * returns Unit.
 */
package app.status;

import app.ui2.ViewUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconComposable implements Function2 {
    public final ImageVector icon;
    public final long tint;

    public IconComposable(ImageVector icon, long tint, int changed) {
        this.icon = icon;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags passed on come from the constant 1, not from obj2, which is only unboxed; a
        // null obj2 throws NullPointerException.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ViewUtils.tintedIcon(this.icon, this.tint, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
