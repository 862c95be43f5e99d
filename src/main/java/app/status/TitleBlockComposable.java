package app.status;

import app.ui.helpers.AppUtils;
import theme.NetModeColors;
import theme.StatusColor;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of AppUtils.titleBlock and replays that call when invoked with a
 * composer.
 */
public final class TitleBlockComposable implements Function2 {
    public final String title;
    public final NetModeColors colors;
    public final StatusColor palette;
    public final Modifier modifier;
    public final DisplaySize size;
    public final String label;
    public final String subtitle;
    public final String description;
    public final boolean enabled;
    public final int changed;
    public final int defaultFlags;

    public TitleBlockComposable(String title, NetModeColors colors, StatusColor palette, Modifier modifier, DisplaySize size, String label, String subtitle, String description, boolean enabled, int changed, int defaultFlags) {
        this.title = title;
        this.colors = colors;
        this.palette = palette;
        this.modifier = modifier;
        this.size = size;
        this.label = label;
        this.subtitle = subtitle;
        this.description = description;
        this.enabled = enabled;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The integer argument of invoke is unboxed but ignored. changed is forwarded with its
        // lowest bit forced on: for changed = 6 the value passed in is 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppUtils.titleBlock(this.title, this.colors, this.palette, this.modifier, this.size, this.label, this.subtitle, this.description, this.enabled, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
