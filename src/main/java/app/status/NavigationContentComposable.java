package app.status;

import androidx.compose.runtime.Applier;
import androidx.compose.foundation.shape.CornerSize;
import kotlin.Pair;

import icons.ModeIcons;
import theme.ColorTokens;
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
 * Draws the navigation rail: a header, one entry per Tab in declaration order, then a toggle that
 * shows expandedTitle or collapsedTitle.
 */
public final class NavigationContentComposable implements Function2 {
    public final NetModeColors colors;
    public final boolean expanded;
    public final String expandedTitle;
    public final String collapsedTitle;
    public final Function0 onToggle;
    public final Tab selectedItem;
    public final Function1 onItemSelected;
    public final Function1 onItemClick;
    public final ArrayList labels;

    public NavigationContentComposable(NetModeColors colors, boolean expanded, String expandedTitle, String collapsedTitle, Function0 onToggle, Tab selectedItem, Function1 onItemSelected, Function1 onItemClick, ArrayList labels) {
        this.colors = colors;
        this.expanded = expanded;
        this.expandedTitle = expandedTitle;
        this.collapsedTitle = collapsedTitle;
        this.onToggle = onToggle;
        this.selectedItem = selectedItem;
        this.onItemSelected = onItemSelected;
        this.onItemClick = onItemClick;
        this.labels = labels;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        Alignment verticalAlignment = Alignment.Companion.getCenter();
        Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
        // Everything below runs only if composer.N accepts the low bit and whether the low two
        // bits differ from 2. Otherwise composer.skipToGroupEnd() is called and nothing else is emitted here.
        boolean shouldCompose = (intValue & 3) != 2;
        int forced = intValue & 1;
        Applier<?> lifecycleOwner = composer.getApplier();
        if (composer.shouldExecute(shouldCompose, forced)) {
            NavLayout.spacingHelper.getClass();
            // The rail is one unit narrower than NavLayout.railWidth: 80 - 1 = 79.
            Modifier railSize = z.n0_2.y(NavLayout.railWidth - 1).then(z.n0_2.b);
            NetModeColors netModeColors = this.colors;
            Modifier railModifier = z.n0_2.r(v.o_2.d(railSize, netModeColors.navBar(), RectangleShapeKt.getRectangleShape()), 0.0F, 16, 1);
            float f = 12;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(z.g_2.g(f), horizontalAlignment, composer, 48);
            int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, railModifier);
            ComposeUiNode.Companion.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Every node here is opened the same way: W(), then k(nodeFactory) when composer.getInserting() is
            // set and g0() otherwise, then the same five writes in this order.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode));
            h0.r_2.r(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
            float f2 = 32;
            NavScaffold.railHeader(f2, netModeColors, null, composer, 6);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            z.n0_2.d(composer, z.n0_2.u(modifierCompanion, 12));
            composer.startReplaceGroup(-512703728);
            // index follows the position in Tab.entries and picks the label. So labels needs at
            // least one string per tab, in tab order; fewer throws IndexOutOfBoundsException at
            // get(index).
            Iterator it = Tab.getEntries().iterator();
            int index = 0;
            Object empty = Composer.Companion.getEmpty();
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // index only turns negative by int overflow. r6.q_2.O() is called, and if it
                // returns, throw null raises NullPointerException.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Tab tab = (Tab) next;
                // Identity comparison on an enum: at most one entry is selected, and a null
                // selectedItem selects none.
                boolean isSelected = tab == this.selectedItem;
                long contentColor = isSelected ? netModeColors.text() : netModeColors.text2();
                Modifier fillWidth = z.n0_2.a;
                Role role = d2.i_2.invoke(4);
                Function1 selectCallback = this.onItemSelected;
                // Plain | evaluates every check on each pass. The cached action is rebuilt when
                // the callback or ordinal changes, or when the slot still holds Composer.Companion.getEmpty().
                boolean selectChanged = composer.changed(selectCallback) | composer.changed(tab.ordinal());
                Object selectAction = composer.rememberedValue();
                if (selectChanged || selectAction == empty) {
                    selectAction = new ItemClickAction(selectCallback, tab, 0);
                    composer.updateRememberedValue(selectAction);
                }
                Modifier selectable = c0.b_2.a(fillWidth, isSelected, role, (Function0) selectAction);
                Function1 clickCallback = this.onItemClick;
                // Semantics depend on the click callback, ordinal, selection and select callback;
                // a change in any of the four rebuilds them.
                boolean clickChanged = composer.changed(clickCallback) | composer.changed(tab.ordinal()) | composer.changed(isSelected) | composer.changed(selectCallback);
                Object itemSemantics = composer.rememberedValue();
                if (clickChanged || itemSemantics == empty) {
                    itemSemantics = new SemanticsAction(clickCallback, tab, isSelected, selectCallback, 0);
                    composer.updateRememberedValue(itemSemantics);
                }
                Modifier itemModifier = SemanticsModifierKt.semantics(selectable, false, (Function1) itemSemantics);
                float f3 = 4;
                Modifier paddedItem = z.n0_2.r(itemModifier, 0.0F, f3, 1);
                MeasurePolicy itemPolicy = ColumnKt.columnMeasurePolicy(z.g_2.g(f3), horizontalAlignment, composer, 54);
                int hashCode2 = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
                Modifier materialized2 = ComposedModifierKt.materializeModifier(composer, paddedItem);
                ComposeUiNode.Companion.getClass();
                Function0 nodeFactory2 = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory2);
                } else {
                    composer.useNode();
                }
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), itemPolicy);
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap2);
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode2));
                h0.r_2.r(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetModifier(), materialized2);
                Modifier indicatorSize = z.n0_2.v(56, f2);
                // Unselected entries use the rail's own container colour, so their indicator
                // matches the rail background.
                long indicatorColor = isSelected ? netModeColors.navPill() : netModeColors.navBar();
                RoundedCornerShape defaultShape = RoundedCornerShapeKt.getCircleShape();
                CornerSize corner = CornerSizeKt.CornerSize(50);
                Modifier indicator = v.o_2.d(indicatorSize, indicatorColor, new RoundedCornerShape(corner, corner, corner, corner));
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
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), boxPolicy);
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap3);
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode3));
                h0.r_2.r(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetModifier(), materialized3);
                v.o_2.b(VectorPainterKt.rememberVectorPainter(tab.getIcon(), composer, 0), z.n0_2.u(modifierCompanion, 24), null, null, 0.0F, e1.m_2.invoke(5, contentColor), composer, 440);
                composer.endNode();
                // The label weight switches with selection; size and line height always come from
                // ColorTokens.tier8.
                String label = (String) this.labels.get(index);
                Pair labelSize = ColorTokens.tier8;
                long fontSize = r2.k.a(labelSize.getFirst());
                long lineHeight = r2.k.a(labelSize.getSecond());
                FontWeight fontWeight = isSelected ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getMedium();
                TextStyle labelStyle = g2.k0_2.invoke(contentColor, fontSize, fontWeight, 3, lineHeight, 16613368);
                g5.v_2.a(label, z.n0_2.r(modifierCompanion, f3, 0.0F, 2), labelStyle, 2, false, 1, 0, composer, 1597488, 936);
                composer.endNode();
                index = nextIndex;
            }
            // Matches the U(-512703728) call made before the loop.
            composer.endReplaceGroup();
            z.n0_2.d(composer, z.s_2.a(modifierCompanion));
            boolean isExpanded = this.expanded;
            String title = isExpanded ? this.expandedTitle : this.collapsedTitle;
            boolean titleChanged = composer.changed(title) | composer.changed(isExpanded);
            Function0 toggle = this.onToggle;
            boolean toggleChanged = titleChanged | composer.changed(toggle);
            Object toggleSemantics = composer.rememberedValue();
            if (toggleChanged || toggleSemantics == empty) {
                // Rebuilt when the chosen title, the expanded flag or onToggle changes.
                toggleSemantics = new SemanticsBinding(0, title, toggle, isExpanded);
                composer.updateRememberedValue(toggleSemantics);
            }
            Modifier toggleModifier = SemanticsModifierKt.semantics(modifierCompanion, false, (Function1) toggleSemantics);
            float f5 = 4;
            MeasurePolicy togglePolicy = ColumnKt.columnMeasurePolicy(z.g_2.g(f5), horizontalAlignment, composer, 54);
            int hashCode4 = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap4 = composer.getCurrentCompositionLocalMap();
            Modifier materialized4 = ComposedModifierKt.materializeModifier(composer, toggleModifier);
            ComposeUiNode.Companion.getClass();
            Function0 nodeFactory3 = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory3);
            } else {
                composer.useNode();
            }
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), togglePolicy);
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap4);
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode4));
            h0.r_2.r(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetModifier(), materialized4);
            // onToggle is attached directly rather than cached, and !isExpanded is passed with it.
            Modifier toggleButton = v.o_2.f(v.o_2.d(z.n0_2.u(modifierCompanion, 56), netModeColors.navPill(), RoundedCornerShapeKt.getCircleShape()), !isExpanded, null, null, toggle, 14);
            MeasurePolicy toggleBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(verticalAlignment, false);
            int hashCode5 = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap5 = composer.getCurrentCompositionLocalMap();
            Modifier materialized5 = ComposedModifierKt.materializeModifier(composer, toggleButton);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory3);
            } else {
                composer.useNode();
            }
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), toggleBoxPolicy);
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap5);
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), Integer.valueOf(hashCode5));
            h0.r_2.r(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            h0.r_2.u(composer, ComposeUiNode.Companion.getSetModifier(), materialized5);
            VectorPainter togglePainter = VectorPainterKt.rememberVectorPainter((ImageVector) ModeIcons.railToggle.getValue(), composer, 0);
            Modifier iconSize = z.n0_2.u(modifierCompanion, 24);
            long toggleContent = netModeColors.text();
            v.o_2.b(togglePainter, iconSize, null, null, 0.0F, e1.m_2.invoke(5, toggleContent), composer, 440);
            composer.endNode();
            long titleColor = netModeColors.text2();
            Pair titleSize = ColorTokens.tier8;
            long titleFontSize = r2.k.a(titleSize.getFirst());
            long titleLineHeight = r2.k.a(titleSize.getSecond());
            // Unlike the tab labels, the title keeps the plain content colour and passes no font
            // weight.
            TextStyle titleStyle = g2.k0_2.invoke(titleColor, titleFontSize, null, 3, titleLineHeight, 16613372);
            g5.v_2.a(title, z.n0_2.r(modifierCompanion, f5, 0.0F, 2), titleStyle, 2, false, 1, 0, composer, 1597488, 936);
            composer.endNode();
            // Two closes: one matches the toggle column opened above, the other the outer rail
            // column.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
