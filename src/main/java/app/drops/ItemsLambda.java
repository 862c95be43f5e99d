/*
 * Draws a captured list as composable content. Kind 0 builds up to three icon-and-text rows from
 * ReasonLine entries, emitting each Row layout node by hand through the Composer's node API. Any
 * other kind shows the whole list as an info table. Both branches check the incoming changed flags
 * with shouldExecute and skip to the group end when told to.
 */
package app.drops;

import app.probe.ui.ProbeUtils;
import app.screens.ScreenBlocks;
import app.ui2.ViewUtils;
import androidx.compose.runtime.CompositionLocalMap;
import compose.Arrangements;
import compose.ColorFilters;
import compose.Foundation;
import compose.FoundationLayout;
import compose.Texts;
import compose.Updater;
import icons.ModeIcons;
import java.util.ArrayList;
import java.util.List;
import theme.NetModeColors;
import theme.StatusColor;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.graphics.vector.VectorPainterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemsLambda implements Function2 {
    public final int kind;
    /**
     * For kind 0 the elements must be ReasonLine, because the loop casts them. Other kinds pass
     * the list to infoTable unchanged.
     */
    public final ArrayList items;
    public final NetModeColors colors;

    public ItemsLambda(ArrayList items, NetModeColors colors, int kind) {
        this.kind = kind;
        this.items = items;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Shows at most the first three probe results.
                    for (ReasonLine entry : (List<ReasonLine>) kotlin.collections.CollectionsKt.take(this.items, 3)) {
                        // A new app.lambda.BoundLambda (kind 2) is built only when changed(entry) returns true or rememberedValue()
                        // returns Composer.Companion.getEmpty(); that new object is handed to updateRememberedValue. Otherwise the object
                        // from rememberedValue() is reused.
                        boolean invalid = $composer.changed(entry);
                        Object remembered = $composer.rememberedValue();
                        if (invalid || remembered == Composer.Companion.getEmpty()) {
                            remembered = new app.lambda.BoundLambda(2, entry);
                            $composer.updateRememberedValue(remembered);
                        }
                        Function1 onClick = (Function1) remembered;
                        Modifier.Companion companion = Modifier.Companion;
                        // The remembered function becomes the semantics properties block of the
                        // row's modifier, with mergeDescendants false.
                        Modifier semantics = SemanticsModifierKt.semantics(companion, false, onClick);
                        Alignment.Vertical vertical = Alignment.Companion.getCenterVertically();
                        // Row children are spaced 12 apart and centered vertically.
                        MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangements.spacedBy(12), vertical, $composer, 54);
                        // The Composer's 64-bit composite key hash is folded to an int for the
                        // node's compositeKeyHash setter.
                        int hash = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
                        Modifier modifier = ProbeUtils.materialize($composer, semantics);
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        // Each row runs its own startReusableNode, then createNode or useNode, then the Updater calls, and ends
                        // with its own endNode() at the bottom of the loop body.
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(factory);
                        } else {
                            $composer.useNode();
                        }
                        // The measure policy, composition locals, key hash, deactivation check and
                        // modifier are applied in this order on both the create path and the reuse
                        // path.
                        Updater.set($composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
                        Updater.set($composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                        Updater.set($composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), hash);
                        Updater.reconcile($composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                        Updater.set($composer, ComposeUiNode.Companion.getSetModifier(), modifier);
                        boolean ok = entry.getOk();
                        // When ok is true, the row gets teal and the check icon. Otherwise it gets
                        // red and the cross icon.
                        StatusColor tone = ok ? StatusColor.TEAL : StatusColor.RED;
                        VectorPainter painter = VectorPainterKt.rememberVectorPainter(ok ? (ImageVector) ModeIcons.check.getValue() : (ImageVector) ModeIcons.cross.getValue(), $composer, 0);
                        NetModeColors theme = this.colors;
                        // Dark themes use the lighter shade100 of the tone, and light themes use
                        // shade300.
                        long tint = theme.dark ? tone.shade100() : tone.shade300();
                        // The icon is 20 units square, has no content description and is tinted
                        // with the chosen color.
                        Foundation.Image(painter, FoundationLayout.size(companion, 20), null, null, 0.0f, ColorFilters.tint(5, tint), $composer, 440);
                        Texts.BasicText(entry.getText(), null, ScreenBlocks.bodyTextStyle(theme), 0, false, 0, 0, $composer, 0, 1018);
                        $composer.endNode();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Unlike kind 0, this branch shows every item, not only the first three.
                    ViewUtils.infoTable(this.items, this.colors, null, $composer, 0);
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
