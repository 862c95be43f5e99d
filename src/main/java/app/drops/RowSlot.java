package app.drops;

import theme.NetModeColors;
import app.ui.util.ActionRowKt;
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
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final Function1 labelFn;
    public final Function1 detailFn;

    /**
     * The changed argument is not stored. invoke always passes the fixed 1573257 through RecomposeScopeImplKt.updateChangedFlags,
     * whatever the caller supplied.
     */
    public RowSlot(HomeSimpleState section, NetModeColors colors, Modifier modifier, boolean primaryFlag, boolean secondaryFlag, Function1 labelFn, Function1 detailFn, int changed) {
        this.section = section;
        this.colors = colors;
        this.modifier = modifier;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.labelFn = labelFn;
        this.detailFn = detailFn;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Because the value is fixed, the changed bits given to the constructor have no effect on
        // ActionRow.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1573257);
        ActionRowKt.ActionRow(this.section, this.colors, this.modifier, this.primaryFlag, this.secondaryFlag, this.labelFn, this.detailFn, composer, flags);
        return Unit.INSTANCE;
    }
}
