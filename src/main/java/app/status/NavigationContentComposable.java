package app.status;

import androidx.lifecycle.a1_2;

import icons.ModeIcons;
import theme.ColorTokens;
import theme.NetModeColors;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Draws the navigation rail: a header, one entry per Tab in declaration order, then a toggle that
 * shows expandedTitle or collapsedTitle.
 */
public final class NavigationContentComposable implements i7.e_2 {
    public final NetModeColors colors;
    public final boolean expanded;
    public final String expandedTitle;
    public final String collapsedTitle;
    public final i7.a_2 onToggle;
    public final Tab selectedItem;
    public final i7.c_2 onItemSelected;
    public final i7.c_2 onItemClick;
    public final ArrayList labels;

    public NavigationContentComposable(NetModeColors colors, boolean expanded, String expandedTitle, String collapsedTitle, i7.a_2 onToggle, Tab selectedItem, i7.c_2 onItemSelected, i7.c_2 onItemClick, ArrayList labels) {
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
        h0.i0_2 composer = (h0.i0_2) obj;
        int intValue = (Integer) obj2;
        x0.d_2 verticalAlignment = x0.a_2.m;
        x0.b_2 horizontalAlignment = x0.a_2.u;
        // Everything below runs only if composer.N accepts the low bit and whether the low two
        // bits differ from 2. Otherwise composer.Q() is called and nothing else is emitted here.
        boolean shouldCompose = (intValue & 3) != 2;
        int forced = intValue & 1;
        a1_2 lifecycleOwner = composer.a_3;
        if (composer.N(forced, shouldCompose)) {
            NavLayout.spacingHelper.getClass();
            // The rail is one unit narrower than NavLayout.railWidth: 80 - 1 = 79.
            x0.l_2 railSize = z.n0_2.y(NavLayout.railWidth - 1).c(z.n0_2.b);
            NetModeColors netModeColors = this.colors;
            x0.l_2 railModifier = z.n0_2.r(v.o_2.d(railSize, netModeColors.container, e1.w_2.a), 0.0F, 16, 1);
            float f = 12;
            z.r_2 columnPolicy = z.p_2.a(z.g_2.g(f), horizontalAlignment, composer, 48);
            int hashCode = Long.hashCode(composer.T);
            h0.p1_2 localMap = composer.l();
            x0.l_2 materialized = v5.b_2.n(composer, railModifier);
            w1.g_2.c.getClass();
            w1.e_2 nodeFactory = w1.f.b;
            // Every node here is opened the same way: W(), then k(nodeFactory) when composer.S is
            // set and g0() otherwise, then the same five writes in this order.
            composer.W();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.g0();
            }
            h0.r_2.u(composer, w1.f.f, columnPolicy);
            h0.r_2.u(composer, w1.f.e, localMap);
            h0.r_2.u(composer, w1.f.g, Integer.valueOf(hashCode));
            h0.r_2.r(composer, w1.f.h);
            h0.r_2.u(composer, w1.f.d, materialized);
            float f2 = 32;
            NavScaffold.railHeader(f2, netModeColors, null, composer, 6);
            x0.i_2 modifierCompanion = x0.i_2.a;
            z.n0_2.d(composer, z.n0_2.u(modifierCompanion, 12));
            composer.U(-512703728);
            // index follows the position in Tab.entries and picks the label. So labels needs at
            // least one string per tab, in tab order; fewer throws IndexOutOfBoundsException at
            // get(index).
            Iterator it = Tab.entries.iterator();
            int index = 0;
            h0.f empty = h0.k.a;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // index only turns negative by int overflow. r6.q_2.O() is called, and if it
                // returns, throw null raises NullPointerException.
                if (index < 0) {
                    r6.q_2.O();
                    throw null;
                }
                Tab tab = (Tab) next;
                // Identity comparison on an enum: at most one entry is selected, and a null
                // selectedItem selects none.
                boolean isSelected = tab == this.selectedItem;
                long contentColor = isSelected ? netModeColors.selectedContent : netModeColors.content;
                z.v_2 fillWidth = z.n0_2.a;
                d2.i_2 role = new d2.i_2(4);
                i7.c_2 selectCallback = this.onItemSelected;
                // Plain | evaluates every check on each pass. The cached action is rebuilt when
                // the callback or ordinal changes, or when the slot still holds h0.k.a.
                boolean selectChanged = composer.f(selectCallback) | composer.d(tab.ordinal());
                Object selectAction = composer.K();
                if (selectChanged || selectAction == empty) {
                    selectAction = new ItemClickAction(selectCallback, tab, 0);
                    composer.d0(selectAction);
                }
                x0.l_2 selectable = c0.b_2.a(fillWidth, isSelected, role, (i7.a_2) selectAction);
                i7.c_2 clickCallback = this.onItemClick;
                // Semantics depend on the click callback, ordinal, selection and select callback;
                // a change in any of the four rebuilds them.
                boolean clickChanged = composer.f(clickCallback) | composer.d(tab.ordinal()) | composer.g(isSelected) | composer.f(selectCallback);
                Object itemSemantics = composer.K();
                if (clickChanged || itemSemantics == empty) {
                    itemSemantics = new ItemSemantics(clickCallback, tab, isSelected, selectCallback, 0);
                    composer.d0(itemSemantics);
                }
                x0.l_2 itemModifier = d2.o_2.a(selectable, (i7.c_2) itemSemantics);
                float f3 = 4;
                x0.l_2 paddedItem = z.n0_2.r(itemModifier, 0.0F, f3, 1);
                z.r_2 itemPolicy = z.p_2.a(z.g_2.g(f3), horizontalAlignment, composer, 54);
                int hashCode2 = Long.hashCode(composer.T);
                h0.p1_2 localMap2 = composer.l();
                x0.l_2 materialized2 = v5.b_2.n(composer, paddedItem);
                w1.g_2.c.getClass();
                w1.e_2 nodeFactory2 = w1.f.b;
                composer.W();
                if (composer.S) {
                    composer.k(nodeFactory2);
                } else {
                    composer.g0();
                }
                h0.r_2.u(composer, w1.f.f, itemPolicy);
                h0.r_2.u(composer, w1.f.e, localMap2);
                h0.r_2.u(composer, w1.f.g, Integer.valueOf(hashCode2));
                h0.r_2.r(composer, w1.f.h);
                h0.r_2.u(composer, w1.f.d, materialized2);
                x0.l_2 indicatorSize = z.n0_2.v(56, f2);
                // Unselected entries use the rail's own container colour, so their indicator
                // matches the rail background.
                long indicatorColor = isSelected ? netModeColors.selectedIndicator : netModeColors.container;
                d0.d_2 defaultShape = d0.e_2.a;
                d0.c_2 corner = new d0.c_2(50);
                x0.l_2 indicator = v.o_2.d(indicatorSize, indicatorColor, new d0.d_2(corner, corner, corner, corner));
                u1.i0_2 boxPolicy = z.k.d(verticalAlignment);
                int hashCode3 = Long.hashCode(composer.T);
                h0.p1_2 localMap3 = composer.l();
                x0.l_2 materialized3 = v5.b_2.n(composer, indicator);
                composer.W();
                if (composer.S) {
                    composer.k(nodeFactory2);
                } else {
                    composer.g0();
                }
                h0.r_2.u(composer, w1.f.f, boxPolicy);
                h0.r_2.u(composer, w1.f.e, localMap3);
                h0.r_2.u(composer, w1.f.g, Integer.valueOf(hashCode3));
                h0.r_2.r(composer, w1.f.h);
                h0.r_2.u(composer, w1.f.d, materialized3);
                v.o_2.b(k1.b_2.d(tab.icon, composer), z.n0_2.u(modifierCompanion, 24), null, null, 0.0F, new e1.m_2(5, contentColor), composer, 440);
                composer.p(true);
                // The label weight switches with selection; size and line height always come from
                // ColorTokens.navLabel.
                String label = (String) this.labels.get(index);
                v6.i_2 labelSize = ColorTokens.navLabel;
                long fontSize = ((r2.k) labelSize.i).a;
                long lineHeight = ((r2.k) labelSize.j).a;
                j2.k fontWeight = isSelected ? j2.k.m : j2.k.l;
                g2.k0_2 labelStyle = new g2.k0_2(contentColor, fontSize, fontWeight, 3, lineHeight, 16613368);
                g5.v_2.a(label, z.n0_2.r(modifierCompanion, f3, 0.0F, 2), labelStyle, 2, false, 1, 0, composer, 1597488, 936);
                composer.p(true);
                index = nextIndex;
            }
            // Matches the U(-512703728) call made before the loop.
            composer.p(false);
            z.n0_2.d(composer, z.s_2.a(modifierCompanion));
            boolean isExpanded = this.expanded;
            String title = isExpanded ? this.expandedTitle : this.collapsedTitle;
            boolean titleChanged = composer.f(title) | composer.g(isExpanded);
            i7.a_2 toggle = this.onToggle;
            boolean toggleChanged = titleChanged | composer.f(toggle);
            Object toggleSemantics = composer.K();
            if (toggleChanged || toggleSemantics == empty) {
                // Rebuilt when the chosen title, the expanded flag or onToggle changes.
                toggleSemantics = new ToggleAction(0, title, toggle, isExpanded);
                composer.d0(toggleSemantics);
            }
            x0.l_2 toggleModifier = d2.o_2.a(modifierCompanion, (i7.c_2) toggleSemantics);
            float f5 = 4;
            z.r_2 togglePolicy = z.p_2.a(z.g_2.g(f5), horizontalAlignment, composer, 54);
            int hashCode4 = Long.hashCode(composer.T);
            h0.p1_2 localMap4 = composer.l();
            x0.l_2 materialized4 = v5.b_2.n(composer, toggleModifier);
            w1.g_2.c.getClass();
            w1.e_2 nodeFactory3 = w1.f.b;
            composer.W();
            if (composer.S) {
                composer.k(nodeFactory3);
            } else {
                composer.g0();
            }
            h0.r_2.u(composer, w1.f.f, togglePolicy);
            h0.r_2.u(composer, w1.f.e, localMap4);
            h0.r_2.u(composer, w1.f.g, Integer.valueOf(hashCode4));
            h0.r_2.r(composer, w1.f.h);
            h0.r_2.u(composer, w1.f.d, materialized4);
            // onToggle is attached directly rather than cached, and !isExpanded is passed with it.
            x0.l_2 toggleButton = v.o_2.f(v.o_2.d(z.n0_2.u(modifierCompanion, 56), netModeColors.toggleContainer, d0.e_2.a), !isExpanded, null, null, toggle, 14);
            u1.i0_2 toggleBoxPolicy = z.k.d(verticalAlignment);
            int hashCode5 = Long.hashCode(composer.T);
            h0.p1_2 localMap5 = composer.l();
            x0.l_2 materialized5 = v5.b_2.n(composer, toggleButton);
            composer.W();
            if (composer.S) {
                composer.k(nodeFactory3);
            } else {
                composer.g0();
            }
            h0.r_2.u(composer, w1.f.f, toggleBoxPolicy);
            h0.r_2.u(composer, w1.f.e, localMap5);
            h0.r_2.u(composer, w1.f.g, Integer.valueOf(hashCode5));
            h0.r_2.r(composer, w1.f.h);
            h0.r_2.u(composer, w1.f.d, materialized5);
            k1.j0_2 togglePainter = k1.b_2.d((k1.f) ModeIcons.railToggle.getValue(), composer);
            x0.l_2 iconSize = z.n0_2.u(modifierCompanion, 24);
            long toggleContent = netModeColors.toggleContent;
            v.o_2.b(togglePainter, iconSize, null, null, 0.0F, new e1.m_2(5, toggleContent), composer, 440);
            composer.p(true);
            long titleColor = netModeColors.content;
            v6.i_2 titleSize = ColorTokens.navLabel;
            long titleFontSize = ((r2.k) titleSize.i).a;
            long titleLineHeight = ((r2.k) titleSize.j).a;
            // Unlike the tab labels, the title keeps the plain content colour and passes no font
            // weight.
            g2.k0_2 titleStyle = new g2.k0_2(titleColor, titleFontSize, null, 3, titleLineHeight, 16613372);
            g5.v_2.a(title, z.n0_2.r(modifierCompanion, f5, 0.0F, 2), titleStyle, 2, false, 1, 0, composer, 1597488, 936);
            composer.p(true);
            // Two closes: one matches the toggle column opened above, the other the outer rail
            // column.
            composer.p(true);
        } else {
            composer.Q();
        }
        return v6.y_2.a;
    }
}
