package app.drops;

import theme.NetModeColors;
import app.ui.util.AdaptiveHomeCardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RowSlot implements Function2 {

    public final HomeSimpleState section;
    public final NetModeColors colors;
    public final Modifier modifier;
    public final boolean isTablet;
    public final boolean isWide;
    public final Function1 onLayout;
    public final Function1 onOpenCategory;

    /**
     * The changed argument is not stored. invoke always passes the fixed 1573257 through RecomposeScopeImplKt.updateChangedFlags,
     * whatever the caller supplied.
     */
    public RowSlot(HomeSimpleState section, NetModeColors colors, Modifier modifier, boolean isTablet, boolean isWide, Function1 onLayout, Function1 onOpenCategory, int changed) {
        this.section = section;
        this.colors = colors;
        this.modifier = modifier;
        this.isTablet = isTablet;
        this.isWide = isWide;
        this.onLayout = onLayout;
        this.onOpenCategory = onOpenCategory;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Because the value is fixed, the changed bits given to the constructor have no effect on
        // AdaptiveHomeCard.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1573257);
        AdaptiveHomeCardKt.AdaptiveHomeCard(this.section, this.colors, this.modifier, this.isTablet, this.isWide, this.onLayout, this.onOpenCategory, composer, flags);
        return Unit.INSTANCE;
    }
}
