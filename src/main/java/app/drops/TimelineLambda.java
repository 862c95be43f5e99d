package app.drops;

import app.probe.ui.ProbeUtils;
import app.ui2.ViewUtils;
import app.widgets.Widgets;
import androidx.compose.runtime.CompositionLocalMap;
import java.util.Iterator;
import java.util.List;
import theme.Dimens;
import theme.NetModeColors;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Renders a DiagnosticsProState card: an optional info table, one gauge per speed result, then the
 * measure item, all after the padded layout set up here.
 */
public final class TimelineLambda implements Function2 {
    public final boolean enabled;
    public final DiagnosticsProState $state;
    public final NetModeColors $theme;
    public final Function0 onClick;
    public final boolean busy;

    public TimelineLambda(NetModeColors theme, DiagnosticsProState state, boolean enabled, Function0 onClick, boolean busy) {
        this.$theme = theme;
        this.$state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        DiagnosticsProState it = this.$state;
        List info = it.getSpeedInfo();
        Composer $composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // When N returns false, only Q runs and nothing below is emitted.
        if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Modifier fill = z.n0_2.a;
            NetModeColors theme = this.$theme;
            Modifier padded = z.n0_2.p(ViewUtils.cardBackground(fill, theme), Dimens.cardPadding);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(z.g_2.g(12), Alignment.Companion.getStart(), $composer, 6);
            int hash = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap latest = $composer.getCurrentCompositionLocalMap();
            Modifier result = ComposedModifierKt.materializeModifier($composer, padded);
            ComposeUiNode.Companion.getClass();
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            $composer.startReusableNode();
            // S chooses between k(factory) and g0(); either way, the five h0.r_2 calls below run
            // in the same order.
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            h0.r_2.u($composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
            h0.r_2.u($composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), latest);
            Integer setter = Integer.valueOf(hash);
            h0.r_2.u($composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), setter);
            h0.r_2.r($composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            h0.r_2.u($composer, ComposeUiNode.Companion.getSetModifier(), result);
            // An empty speedInfo emits no table, but U is still called with a different constant.
            // As a result, the p(false) below always follows exactly one U.
            if (!info.isEmpty()) {
                $composer.startReplaceGroup(-999279265);
                ViewUtils.infoTable(info, theme, null, $composer, 0);
            } else {
                $composer.startReplaceGroup(-912848662);
            }
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(-999277096);
            Iterator iterator = it.getSpeed().iterator();
            // An empty speed list emits no gauges; the measure item below is still shown.
            while (iterator.hasNext()) {
                Widgets.renderScoreGauge((SpeedResult) iterator.next(), theme, $composer, 0);
            }
            $composer.endReplaceGroup();
            ProbeUtils.SpeedMeasureButton(it.getSpeedButton(), this.enabled, theme, this.onClick, this.busy, $composer, 0);
            // Called last, after every child call, whichever speedInfo branch ran.
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
