/*
 * Composes a vertical navigation rail through Compose's low-level node protocol. invoke first asks
 * the composer whether to execute. If it may, it opens an outer column with the rail background
 * and emits the header and a spacer. Then, for each Tab, it opens a selectable, semantic column
 * holding a pill indicator box with the tab icon and a text label taken from labels. A weighted
 * spacer pushes a check control to the bottom: a clickable circular icon box above a title. Cached
 * callbacks live in composer slots, so the order of rememberedValue reads must stay the same
 * between compositions.
 */
package app.status;

import androidx.compose.runtime.Applier;
import androidx.compose.foundation.shape.CornerSize;
import compose.Arrangements;
import compose.ColorFilters;
import compose.Foundation;
import compose.FoundationLayout;
import compose.LayoutInternals;
import compose.PackedValues;
import compose.Roles;
import compose.Selection;
import compose.TextStyles;
import compose.Texts;
import compose.Updater;
import kotlin.Pair;

import icons.ModeIcons;
import theme.TextSizes;
import theme.NetModeColors;

import java.util.ArrayList;
import java.util.Iterator;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.graphics.vector.VectorPainterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.semantics.Role;
import kotlin.collections.CollectionsKt;

/**
 * Draws the navigation rail: a header, one entry per Tab in declaration order, then a button that
 * shows checkingLabel or checkLabel.
 */
public final class NavigationContentComposable implements Function2 {
    /**
     * Supplies every colour drawn: the rail and unselected indicator background (navBar), the
     * selected pill (navPill), and content colours text and text2.
     */
    public final NetModeColors colors;
    /**
     * When true, the check button is disabled (clickable gets !checking) and checkingLabel is
     * shown as its title.
     */
    public final boolean checking;
    public final String checkingLabel;
    public final String checkLabel;
    public final Function0 onCheck;
    /**
     * Tab currently highlighted; it decides the content colour, label weight and indicator colour
     * of its own entry.
     */
    public final Tab selected;
    /**
     * Receives the Tab whose entry was clicked, through an ItemClickAction built in mode 0.
     */
    public final Function1 onSelect;
    public final Function1 tabSpoken;
    /**
     * Label strings read by each tab's position in Tab.getEntries(); it needs at least as many
     * entries as there are tabs, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public final ArrayList labels;

    /**
     * Stores all nine arguments as given; nothing is checked here, so a short labels list only
     * fails when invoke reads it.
     */
    public NavigationContentComposable(NetModeColors colors, boolean checking, String checkingLabel, String checkLabel, Function0 onCheck, Tab selected, Function1 onSelect, Function1 tabSpoken, ArrayList labels) {
        this.colors = colors;
        this.checking = checking;
        this.checkingLabel = checkingLabel;
        this.checkLabel = checkLabel;
        this.onCheck = onCheck;
        this.selected = selected;
        this.onSelect = onSelect;
        this.tabSpoken = tabSpoken;
        this.labels = labels;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException for a null obj2; only the low two bits of this
        // value are read below.
        int intValue = (Integer) obj2;
        // Center is reused for both the indicator box and the check button box; center-horizontal
        // aligns every column.
        Alignment verticalAlignment = Alignment.Companion.getCenter();
        Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
        // Everything below runs only if composer.shouldExecute accepts the low bit and whether the low two
        // bits differ from 2. Otherwise composer.skipToGroupEnd() is called and nothing else is emitted here.
        boolean shouldCompose = (intValue & 3) != 2;
        int forced = intValue & 1;
        Applier<?> applier = composer.getApplier();
        if (composer.shouldExecute(shouldCompose, forced)) {
            NavLayout.spacingHelper.getClass();
            // Rail width is one less than NavLayout.railWidth, so 80 - 1 = 79, and the rail then
            // stretches to the full available height.
            Modifier railSize = FoundationLayout.width(NavLayout.railWidth - 1).then(FoundationLayout.fillMaxHeight);
            NetModeColors netModeColors = this.colors;
            // The background is applied before the padding of 16, so the navBar colour also fills
            // the padded band, not just the content area.
            Modifier railModifier = FoundationLayout.padding(Foundation.background(railSize, netModeColors.navBar(), RectangleShapeKt.getRectangleShape()), 0.0F, 16, 1);
            float railSpacing = 12;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(railSpacing), horizontalAlignment, composer, 48);
            // The key hash, local map and materialized modifier are gathered before the node opens
            // and then written into it by the Updater calls that follow.
            int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, railModifier);
            ComposeUiNode.Companion.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Every node here is opened the same way: startReusableNode(), then createNode(nodeFactory) when composer.getInserting() is
            // set and useNode() otherwise, then the same five writes in this order.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
            Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
            Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode));
            Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
            // Also used below as the indicator's height, so header and indicators share the 32
            // size.
            float headerSize = 32;
            NavScaffold.railHeader(headerSize, netModeColors, null, composer, 6);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            FoundationLayout.Spacer(composer, FoundationLayout.size(modifierCompanion, 12));
            // Wraps the per-tab nodes in one replace group under this constant key; removing
            // either half of the start/end pair leaves the composer's groups unbalanced.
            composer.startReplaceGroup(-512703728);
            Iterator it = Tab.getEntries().iterator();
            // Position within Tab.getEntries(), which doubles as the index into labels.
            int index = 0;
            // Sentinel returned by rememberedValue for a slot where nothing has been stored yet.
            Object empty = Composer.Companion.getEmpty();
            while (it.hasNext()) {
                Object next = it.next();
                // nextIndex is only copied back into index after this entry's nodes are closed at
                // the end of the pass.
                int nextIndex = index + 1;
                // index only turns negative by int overflow. CollectionsKt.throwIndexOverflow() is called, and if it
                // returns, throw null raises NullPointerException.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Tab tab = (Tab) next;
                // Identity comparison on an enum: at most one entry is selected, and a null
                // selected selects none.
                boolean isSelected = tab == this.selected;
                // Selected entries use text() and others use text2(); the same colour tints both
                // the icon and the label.
                long contentColor = isSelected ? netModeColors.text() : netModeColors.text2();
                Modifier fillWidth = FoundationLayout.fillMaxWidth;
                Role role = Roles.fromValue(4);
                Function1 selectCallback = this.onSelect;
                // Plain | evaluates every check on each pass. The cached action is rebuilt when
                // the callback or ordinal changes, or when the slot still holds Composer.Companion.getEmpty().
                boolean selectChanged = composer.changed(selectCallback) | composer.changed(tab.ordinal());
                // Each tab reads its cached slots in a fixed order, select action first and
                // semantics second, so each read lands on its own slot; reordering them would hand
                // back the wrong cached object.
                Object selectAction = composer.rememberedValue();
                if (selectChanged || selectAction == empty) {
                    // Mode 0 calls onSelect with this tab and returns Unit.
                    selectAction = new ItemClickAction(selectCallback, tab, 0);
                    composer.updateRememberedValue(selectAction);
                }
                // The whole rail width is selectable, with isSelected reported as the entry's
                // selection state.
                Modifier selectable = Selection.selectable(fillWidth, isSelected, role, (Function0) selectAction);
                Function1 tabSpoken = this.tabSpoken;
                // Semantics depend on the tabSpoken callback, ordinal, selection and select callback;
                // a change in any of the four rebuilds them.
                boolean semanticsChanged = composer.changed(tabSpoken) | composer.changed(tab.ordinal()) | composer.changed(isSelected) | composer.changed(selectCallback);
                Object itemSemantics = composer.rememberedValue();
                if (semanticsChanged || itemSemantics == empty) {
                    itemSemantics = new SemanticsAction(tabSpoken, tab, isSelected, selectCallback, 0);
                    // Storing the new instance lets later compositions with unchanged inputs reuse
                    // it instead of allocating again.
                    composer.updateRememberedValue(itemSemantics);
                }
                // Semantics are layered on top of the selectable modifier with mergeDescendants
                // set to false.
                Modifier itemModifier = SemanticsModifierKt.semantics(selectable, false, (Function1) itemSemantics);
                float itemSpacing = 4;
                // The same 4 is used twice: as the entry's padding and as the gap between the
                // indicator box and the label.
                Modifier paddedItem = FoundationLayout.padding(itemModifier, 0.0F, itemSpacing, 1);
                MeasurePolicy itemPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(itemSpacing), horizontalAlignment, composer, 54);
                int hashCode2 = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
                Modifier materialized2 = ComposedModifierKt.materializeModifier(composer, paddedItem);
                ComposeUiNode.Companion.getClass();
                // One node factory serves both the entry column and the indicator box nested in
                // it.
                Function0 nodeFactory2 = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory2);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), itemPolicy);
                Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap2);
                Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode2));
                Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized2);
                Modifier indicatorSize = FoundationLayout.size(56, headerSize);
                // Unselected entries paint their indicator in navBar, the rail's own colour, so
                // only the selected entry shows a visible pill.
                long indicatorColor = isSelected ? netModeColors.navPill() : netModeColors.navBar();
                RoundedCornerShape defaultShape = RoundedCornerShapeKt.getCircleShape();
                // An integer CornerSize is a percentage of the shorter side, so with a 32 side
                // every corner gets a radius of 16.
                CornerSize corner = CornerSizeKt.CornerSize(50);
                Modifier indicator = Foundation.background(indicatorSize, indicatorColor, new RoundedCornerShape(corner, corner, corner, corner));
                // Centres the icon in the indicator; false means the box does not pass minimum
                // constraints on to its child.
                MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(verticalAlignment, false);
                int hashCode3 = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap localMap3 = composer.getCurrentCompositionLocalMap();
                Modifier materialized3 = ComposedModifierKt.materializeModifier(composer, indicator);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory2);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), boxPolicy);
                Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap3);
                Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode3));
                Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized3);
                // The icon is drawn at 24 and tinted with the entry's content colour.
                Foundation.Image(VectorPainterKt.rememberVectorPainter(tab.getIcon(), composer, 0), FoundationLayout.size(modifierCompanion, 24), null, null, 0.0F, ColorFilters.tint(5, contentColor), composer, 440);
                // Closes only the indicator box; the label that follows is its sibling inside the
                // entry column.
                composer.endNode();
                // The label weight switches with selection; size and line height always come from
                // TextSizes.tier8.
                String label = (String) this.labels.get(index);
                Pair labelSize = TextSizes.tier8;
                // tier8 holds the font size first and the line height second, and each is packed
                // into a text-unit value.
                long fontSize = PackedValues.textUnit(labelSize.getFirst());
                long lineHeight = PackedValues.textUnit(labelSize.getSecond());
                FontWeight fontWeight = isSelected ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getMedium();
                TextStyle labelStyle = TextStyles.textStyle(contentColor, fontSize, fontWeight, 3, lineHeight, 16613368);
                Texts.BasicText(label, FoundationLayout.padding(modifierCompanion, itemSpacing, 0.0F, 2), labelStyle, 2, false, 1, 0, composer, 1597488, 936);
                // Closes the entry column opened for this tab, leaving the node stack as it was at
                // the start of the pass.
                composer.endNode();
                index = nextIndex;
            }
            // Matches the startReplaceGroup(-512703728) call made before the loop.
            composer.endReplaceGroup();
            // The weighted spacer takes the rail's leftover height, which pushes the check control
            // to the bottom edge.
            FoundationLayout.Spacer(composer, LayoutInternals.columnWeight(modifierCompanion));
            boolean isChecking = this.checking;
            // Example: checking true shows checkingLabel over a disabled button, while false shows
            // checkLabel over an enabled one.
            String title = isChecking ? this.checkingLabel : this.checkLabel;
            // Non-short-circuit | is needed because each changed call consumes its own slot;
            // skipping one would misalign every later slot read.
            boolean titleChanged = composer.changed(title) | composer.changed(isChecking);
            Function0 check = this.onCheck;
            boolean checkChanged = titleChanged | composer.changed(check);
            // This is the last remembered slot read in this invocation, and it comes after all the
            // per-tab slots.
            Object checkSemantics = composer.rememberedValue();
            if (checkChanged || checkSemantics == empty) {
                // Rebuilt when the chosen title, the checking flag or onCheck changes.
                checkSemantics = new SemanticsBinding(0, title, check, isChecking);
                composer.updateRememberedValue(checkSemantics);
            }
            Modifier checkModifier = SemanticsModifierKt.semantics(modifierCompanion, false, (Function1) checkSemantics);
            float checkSpacing = 4;
            // The check column also centres its children and spaces them 4 apart, matching the tab
            // entries.
            MeasurePolicy checkPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(checkSpacing), horizontalAlignment, composer, 54);
            int hashCode4 = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap4 = composer.getCurrentCompositionLocalMap();
            Modifier materialized4 = ComposedModifierKt.materializeModifier(composer, checkModifier);
            ComposeUiNode.Companion.getClass();
            // nodeFactory3 serves both the check column and the button box inside it.
            Function0 nodeFactory3 = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory3);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), checkPolicy);
            Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap4);
            Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode4));
            Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized4);
            // onCheck is attached directly rather than cached, and !isChecking is passed with it.
            Modifier checkButton = Foundation.clickable(Foundation.background(FoundationLayout.size(modifierCompanion, 56), netModeColors.navPill(), RoundedCornerShapeKt.getCircleShape()), !isChecking, null, null, check, 14);
            // Centres the refresh icon within the 56 circular button.
            MeasurePolicy checkBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(verticalAlignment, false);
            int hashCode5 = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap5 = composer.getCurrentCompositionLocalMap();
            Modifier materialized5 = ComposedModifierKt.materializeModifier(composer, checkButton);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory3);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), checkBoxPolicy);
            Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap5);
            Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode5));
            Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized5);
            VectorPainter checkPainter = VectorPainterKt.rememberVectorPainter((ImageVector) ModeIcons.refresh.getValue(), composer, 0);
            Modifier iconSize = FoundationLayout.size(modifierCompanion, 24);
            // The button icon is always tinted text(), since it has no selection state.
            long checkContent = netModeColors.text();
            Foundation.Image(checkPainter, iconSize, null, null, 0.0F, ColorFilters.tint(5, checkContent), composer, 440);
            // Closes the button box; the title that follows is its sibling in the check column.
            composer.endNode();
            // The title always uses text2 with no explicit weight, unlike the tab labels, whose
            // weight follows selection.
            long titleColor = netModeColors.text2();
            Pair titleSize = TextSizes.tier8;
            long titleFontSize = PackedValues.textUnit(titleSize.getFirst());
            long titleLineHeight = PackedValues.textUnit(titleSize.getSecond());
            TextStyle titleStyle = TextStyles.textStyle(titleColor, titleFontSize, null, 3, titleLineHeight, 16613372);
            Texts.BasicText(title, FoundationLayout.padding(modifierCompanion, checkSpacing, 0.0F, 2), titleStyle, 2, false, 1, 0, composer, 1597488, 936);
            composer.endNode();
            // Two closes: one matches the check column opened above, the other the outer rail
            // column.
            composer.endNode();
        } else {
            // Skipping leaves the rail nodes emitted by an earlier composition unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
