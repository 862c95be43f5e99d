/*
 * Renders the speed section of DiagnosticsProState as a full-width padded card column, emitted by
 * hand as one layout node. Inside the node come an info table when speed info is present, then one
 * row per speed result, then the measure button. The card's children sit between startReusableNode
 * and endNode, and each optional or repeated part has its own replace group.
 */
package app.drops;

import app.probe.ui.ProbeUtils;
import app.ui2.ViewUtils;
import app.widgets.Widgets;
import androidx.compose.runtime.CompositionLocalMap;
import compose.Arrangements;
import compose.FoundationLayout;
import compose.Updater;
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

public final class TimelineLambda implements Function2 {
    public final boolean measuring;
    public final DiagnosticsProState $state;
    public final NetModeColors $colors;
    public final Function0 onMeasure;
    public final boolean reduceMotion;

    public TimelineLambda(NetModeColors colors, DiagnosticsProState state, boolean measuring, Function0 onMeasure, boolean reduceMotion) {
        this.$colors = colors;
        this.$state = state;
        this.measuring = measuring;
        this.onMeasure = onMeasure;
        this.reduceMotion = reduceMotion;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        DiagnosticsProState state = this.$state;
        // The speed info is read before the shouldExecute check, so it is fetched even on a pass
        // that only skips.
        List info = state.getSpeedInfo();
        Composer $composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // When shouldExecute returns false, only skipToGroupEnd runs and nothing below is emitted.
        if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Modifier fill = FoundationLayout.fillMaxWidth;
            NetModeColors colors = this.$colors;
            // Padding is applied after the card background, so the background covers the padded
            // area.
            Modifier padded = FoundationLayout.padding(ViewUtils.cardBackground(fill, colors), Dimens.cardPadding);
            // Column children are spaced 12 apart and aligned to the start edge.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(12), Alignment.Companion.getStart(), $composer, 6);
            // The 64-bit composite key hash is folded to an int for the node's compositeKeyHash
            // setter.
            int hash = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, padded);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            $composer.startReusableNode();
            // inserting chooses between createNode(factory) and useNode(); either way, the five Updater calls below run
            // in the same order.
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Updater.set($composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
            Updater.set($composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
            Updater.set($composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), hash);
            Updater.reconcile($composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            Updater.set($composer, ComposeUiNode.Companion.getSetModifier(), materialized);
            // An empty speedInfo emits no table, but startReplaceGroup is still called with a different constant.
            // As a result, the endReplaceGroup() below always follows exactly one startReplaceGroup.
            if (!info.isEmpty()) {
                $composer.startReplaceGroup(-999279265);
                ViewUtils.infoTable(info, colors, null, $composer, 0);
            } else {
                $composer.startReplaceGroup(-912848662);
            }
            $composer.endReplaceGroup();
            // The speed rows get their own group, separate from the table's group. An empty
            // getSpeed() leaves this group empty.
            $composer.startReplaceGroup(-999277096);
            Iterator iterator = state.getSpeed().iterator();
            while (iterator.hasNext()) {
                // Each element is cast to SpeedResult, so the speed list must hold only that type.
                Widgets.renderSpeedRow((SpeedResult) iterator.next(), colors, $composer, 0);
            }
            $composer.endReplaceGroup();
            // The button label comes from state, while the measuring flag and the click action
            // come from fields captured at construction.
            ProbeUtils.SpeedMeasureButton(state.getSpeedButton(), this.measuring, colors, this.onMeasure, this.reduceMotion, $composer, 0);
            // This closes the column node, so the table, the rows and the button all sit inside
            // the card.
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
