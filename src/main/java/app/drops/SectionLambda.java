package app.drops;

import app.category.RefreshAction;
import app.category.ScreenContent;
import app.connectivity.ConnectivityStatus;
import app.connectivity.UiStrings;
import app.content.ContentScreens;
import app.netcheck.report.RegionProfile;
import app.netmode.StatusSnapshot;
import app.status.ItemClickAction;
import app.status.SemanticsAction;
import app.status.Tab;
import app.typeface.Labels;
import app.util.AppState;
import h0.p1_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import name.dortalio.netmode.NetModeApp;
import theme.ColorTokens;
import theme.Dimens;
import theme.NetModeColors;

/**
 * One two-argument callable with four bodies. Each constructor fixes kind (0 to 3) and puts its
 * arguments into the shared Object fields under different roles. So the cast a field needs depends
 * on kind, and a mismatch throws ClassCastException in invoke.
 */
public final class SectionLambda implements i7.e_2 {
    /** Selects which composable body {@link #invoke} runs. */
    public final int kind;
    public final NetModeColors theme;
    public final Object data;
    public final Object subject;
    public final Object payload;
    public final Object extra;

    /**
     * kind 0 draws lane bars and notes. data holds TierLane items, subject the region profile,
     * payload the text passed to getDetailText, and extra the note strings.
     */
    public SectionLambda(NetModeColors theme, ArrayList data, RegionProfile subject, String payload, List extra) {
        this.kind = 0;
        this.theme = theme;
        this.data = data;
        this.subject = subject;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * kind 3, taken by the default branch, draws the tab bar. The labels in data are read by tab
     * position, so they must follow Tab.entries order.
     */
    public SectionLambda(NetModeColors theme, Tab subject, i7.c_2 payload, i7.c_2 extra, ArrayList data) {
        this.kind = 3;
        this.theme = theme;
        this.subject = subject;
        this.payload = payload;
        this.extra = extra;
        this.data = data;
    }

    /**
     * kind 1 draws the check control. subject is the scope and extra the app, and both are handed
     * to RefreshAction.
     */
    public SectionLambda(String payload, StatusSnapshot data, NetModeColors theme, t7.s_2 subject, NetModeApp extra) {
        this.kind = 1;
        this.payload = payload;
        this.data = data;
        this.theme = theme;
        this.subject = subject;
        this.extra = extra;
    }

    /**
     * kind 2 shows onboarding. The flags argument is not stored; invoke always passes a value
     * derived from 3073 instead.
     */
    public SectionLambda(NetModeApp data, AppState extra, RegionProfile subject, String payload, NetModeColors theme, int flags) {
        this.kind = 2;
        this.data = data;
        this.extra = extra;
        this.subject = subject;
        this.payload = payload;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        x0.i_2 modifierCompanion = x0.i_2.a;
        NetModeColors colors = this.theme;
        h0.f empty = h0.k.a;
        v6.y_2 unit = v6.y_2.a;
        Object data = this.data;
        Object extra = this.extra;
        Object payload = this.payload;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                {
                    z.v_2 fillWidth = z.n0_2.a;
                    ArrayList lanes = (ArrayList) data;
                    RegionProfile profile = (RegionProfile) subject;
                    String text = (String) payload;
                    Iterable notes = (List) extra;
                    h0.i0_2 composer = (h0.i0_2) obj;
                    int changed = (Integer) obj2;
                    x0.b_2 start = x0.a_2.t;
                    // Only the low two bits of changed decide this: the value 2 gives false, any
                    // other gives true. Bit 0 goes to N separately. When N returns false, only Q
                    // runs and nothing below is emitted.
                    boolean shouldCompose = (changed & 3) != 2;
                    androidx.lifecycle.a1_2 composerState = composer.a_3;
                    if (composer.N(changed & 1, shouldCompose)) {
                        x0.l_2 columnModifier = z.n0_2.p(r6.q_2.n(fillWidth, colors), Dimens.screenPadding);
                        // Used twice: as the gap between column children and as the height of
                        // every lane bar.
                        float spacing = 10;
                        z.r_2 columnPolicy = z.p_2.a(z.g_2.g(spacing), start, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        p1_2 localMap = composer.l();
                        x0.l_2 materialized = v5.b_2.n(composer, columnModifier);
                        w1.g_2.c.getClass();
                        w1.e_2 nodeFactory = w1.f.b;
                        // Same opening sequence as every other node in this class: W, then k with
                        // the factory when S is set (g0 otherwise), then the five setters in this
                        // order. In this branch the four W openings match the four p(true) calls,
                        // so add or remove them in pairs.
                        composer.W();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.g0();
                        }
                        h0.r_2.u(composer, w1.f.f, columnPolicy);
                        h0.r_2.u(composer, w1.f.e, localMap);
                        Integer boxedKeyHash = keyHash;
                        h0.r_2.u(composer, w1.f.g, boxedKeyHash);
                        h0.r_2.r(composer, w1.f.h);
                        h0.r_2.u(composer, w1.f.d, materialized);
                        // Paired with the p(false) right after the loop; keep the two together if
                        // the loop moves.
                        composer.U(430620014);
                        // size is read once, so lanes must not change length while this runs. An
                        // empty list leaves only the notes row in the column.
                        int size = lanes.size();
                        int index = 0;
                        while (index < size) {
                            Object element = lanes.get(index);
                            index++;
                            TierLane lane = (TierLane) element;
                            Object statusInstance = ConnectivityStatus.INSTANCE;
                            String tierName = ConnectivityStatus.getDetailText(lane.tier, profile, true, text);
                            // Truncates rather than rounds: share 0.456 gives 45.6, shown as "45
                            // %". A share of 1.0 shows "100 %", and shares above 1 print above
                            // 100.
                            String percent = (int) (lane.share * 100) + " %";
                            e1.q_2 badgeColor = ConnectivityStatus.getBadgeColor(lane.tier, profile, true, colors.accent);
                            long barColor;
                            // A tier with no badge colour for this profile falls back to the
                            // theme's default bar colour.
                            if (badgeColor != null) {
                                barColor = badgeColor.a;
                            } else {
                                barColor = colors.barDefault;
                            }
                            // Uses | rather than || so f runs for both strings on every pass.
                            // RowSemantics is rebuilt only when a label changed or nothing is
                            // stored yet.
                            boolean labelChanged = composer.f(tierName) | composer.f(percent);
                            Object semantics = composer.K();
                            if (labelChanged || semantics == empty) {
                                semantics = new RowSemantics(2, tierName, percent);
                                composer.d0(semantics);
                            }
                            x0.l_2 rowModifier = d2.o_2.a(fillWidth, (i7.c_2) semantics);
                            z.r_2 rowPolicy = z.p_2.a(z.g_2.g(4), start, composer, 6);
                            int rowKeyHash = Long.hashCode(composer.T);
                            p1_2 rowLocalMap = composer.l();
                            x0.l_2 rowMaterialized = v5.b_2.n(composer, rowModifier);
                            w1.g_2.c.getClass();
                            w1.e_2 rowFactory = w1.f.b;
                            composer.W();
                            if (composer.S) {
                                composer.k(rowFactory);
                            } else {
                                composer.g0();
                            }
                            w1.d_2 setPolicy = w1.f.f;
                            h0.r_2.u(composer, setPolicy, rowPolicy);
                            w1.d_2 setLocalMap = w1.f.e;
                            h0.r_2.u(composer, setLocalMap, rowLocalMap);
                            Integer boxedRowKeyHash = rowKeyHash;
                            w1.d_2 setKeyHash = w1.f.g;
                            h0.r_2.u(composer, setKeyHash, boxedRowKeyHash);
                            w1.c_2 applyKeyHash = w1.f.h;
                            h0.r_2.r(composer, applyKeyHash);
                            w1.d_2 setModifier = w1.f.d;
                            h0.r_2.u(composer, setModifier, rowMaterialized);
                            x0.c_2 centerVertically = x0.a_2.s;
                            z.v0_2 headerPolicy = z.u0_2.a(z.g_2.a, centerVertically, composer, 48);
                            int headerKeyHash = Long.hashCode(composer.T);
                            p1_2 headerLocalMap = composer.l();
                            x0.l_2 headerMaterialized = v5.b_2.n(composer, modifierCompanion);
                            composer.W();
                            if (composer.S) {
                                composer.k(rowFactory);
                            } else {
                                composer.g0();
                            }
                            h0.r_2.u(composer, setPolicy, headerPolicy);
                            h0.r_2.u(composer, setLocalMap, headerLocalMap);
                            h0.r_2.u(composer, setKeyHash, headerKeyHash);
                            h0.r_2.r(composer, applyKeyHash);
                            h0.r_2.u(composer, setModifier, headerMaterialized);
                            g2.k0_2 nameStyle = ContentScreens.titleStyle(colors.textPrimary);
                            if (!(1.0F > 0.0)) {
                                a0.a_2.a("invalid weight; must be greater than zero");
                            }
                            Labels.renderLabel(tierName, new z.k0_2(1.0F, true), nameStyle, 0, false, 0, 0, composer, 0, 1016);
                            Labels.renderLabel(percent, null, r6.q_2.B(colors.textSecondary), 0, false, 0, 0, composer, 0, 1018);
                            composer.p(true);
                            x0.l_2 barModifier = z.n0_2.i(fillWidth, spacing);
                            // The draw object is rebuilt when colors, lane or barColor differs, or
                            // when the slot still holds the empty sentinel. Otherwise the stored
                            // one is reused.
                            boolean barChanged = composer.f(colors) | composer.h(lane) | composer.e(barColor);
                            Object drawBar = composer.K();
                            if (barChanged || drawBar == empty) {
                                drawBar = new TierBarDraw(colors, lane, barColor);
                                composer.d0(drawBar);
                            }
                            v.o_2.a(barModifier, (i7.c_2) drawBar, composer, 6);
                            composer.p(true);
                        }
                        composer.p(false);
                        z.v0_2 notesPolicy = z.u0_2.a(z.g_2.f, x0.a_2.r, composer, 6);
                        int notesKeyHash = Long.hashCode(composer.T);
                        p1_2 notesLocalMap = composer.l();
                        x0.l_2 notesMaterialized = v5.b_2.n(composer, fillWidth);
                        w1.g_2.c.getClass();
                        w1.e_2 notesFactory = w1.f.b;
                        composer.W();
                        if (composer.S) {
                            composer.k(notesFactory);
                        } else {
                            composer.g0();
                        }
                        h0.r_2.u(composer, w1.f.f, notesPolicy);
                        h0.r_2.u(composer, w1.f.e, notesLocalMap);
                        Integer boxedNotesKeyHash = notesKeyHash;
                        h0.r_2.u(composer, w1.f.g, boxedNotesKeyHash);
                        h0.r_2.r(composer, w1.f.h);
                        h0.r_2.u(composer, w1.f.d, notesMaterialized);
                        composer.U(-1893732755);
                        // Every note uses textSecondary with the tier7 font size and line height.
                        // An empty notes list leaves this row with no children.
                        for (String note : (Iterable<String>) notes) {
                            long noteColor = colors.textSecondary;
                            v6.i_2 sizes = ColorTokens.tier7;
                            long fontSize = ((r2.k) sizes.i).a;
                            long lineHeight = ((r2.k) sizes.j).a;
                            Labels.renderLabel(note, null, new g2.k0_2(noteColor, fontSize, null, 0, lineHeight, 16646076), 0, false, 0, 0, composer, 0, 1018);
                        }
                        composer.p(false);
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            case 1:
                {
                    String name = (String) payload;
                    StatusSnapshot snapshot = (StatusSnapshot) data;
                    t7.s_2 scope = (t7.s_2) subject;
                    NetModeApp app = (NetModeApp) extra;
                    h0.i0_2 composer = (h0.i0_2) obj;
                    int changed = (Integer) obj2;
                    // Same low-bit rule as kind 0.
                    if (composer.N(changed & 1, (changed & 3) != 2)) {
                        // Both labels are formatted with the same name up front and passed
                        // together with inProgress.
                        String checkNowText = UiStrings.checkNow.format(name);
                        String checkingText = UiStrings.checking.format(name);
                        boolean inProgress = snapshot.inProgress;
                        // RefreshAction is rebuilt only when scope or app changes, so the control
                        // keeps one click object across passes otherwise.
                        boolean actionChanged = composer.h(scope) | composer.h(app);
                        Object action = composer.K();
                        if (actionChanged || action == empty) {
                            action = new RefreshAction(scope, app, 0);
                            composer.d0(action);
                        }
                        i7.a_2 onClick = (i7.a_2) (o7.e_2) action;
                        NetModeColors darkColors = NetModeColors.DARK;
                        r2.l_2.d(checkNowText, checkingText, inProgress, this.theme, onClick, null, composer, 0);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            case 2:
                {
                    NetModeApp app = (NetModeApp) data;
                    AppState state = (AppState) extra;
                    RegionProfile profile = (RegionProfile) subject;
                    String name = (String) payload;
                    h0.i0_2 composer = (h0.i0_2) obj;
                    ((Integer) obj2).getClass();
                    int updatedFlags = h0.r_2.v(3073);
                    ScreenContent.showOnboarding(app, state, profile, name, this.theme, composer, updatedFlags);
                    return unit;
                }
            default:
                {
                    Tab selected = (Tab) subject;
                    i7.c_2 onSelect = (i7.c_2) payload;
                    i7.c_2 onDescribe = (i7.c_2) extra;
                    ArrayList labels = (ArrayList) data;
                    h0.i0_2 composer = (h0.i0_2) obj;
                    int changed = (Integer) obj2;
                    // Same low-bit rule as kind 0.
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    androidx.lifecycle.a1_2 composerState = composer.a_3;
                    if (composer.N(forceFlag, shouldCompose)) {
                        x0.l_2 barModifier = v.o_2.d(z.n0_2.i(z.n0_2.a, Dimens.navBarHeight - 1), colors.surface, e1.w_2.a);
                        x0.c_2 centerVertically = x0.a_2.s;
                        z.v0_2 rowPolicy = z.u0_2.a(z.g_2.a, centerVertically, composer, 48);
                        int keyHash = Long.hashCode(composer.T);
                        p1_2 localMap = composer.l();
                        x0.l_2 materialized = v5.b_2.n(composer, barModifier);
                        w1.g_2.c.getClass();
                        w1.e_2 nodeFactory = w1.f.b;
                        composer.W();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.g0();
                        }
                        h0.r_2.u(composer, w1.f.f, rowPolicy);
                        h0.r_2.u(composer, w1.f.e, localMap);
                        Integer boxedKeyHash = keyHash;
                        h0.r_2.u(composer, w1.f.g, boxedKeyHash);
                        h0.r_2.r(composer, w1.f.h);
                        h0.r_2.u(composer, w1.f.d, materialized);
                        composer.U(251856239);
                        // Walks all Tab values, not the labels. labels.get(position) throws
                        // IndexOutOfBoundsException if labels is shorter than Tab.entries.
                        Iterator iterator = Tab.entries.iterator();
                        int position = 0;
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            int nextPosition = position + 1;
                            // position can only go negative after int overflow, which needs more
                            // than Integer.MAX_VALUE tabs.
                            if (position < 0) {
                                r6.q_2.O();
                                throw null;
                            }
                            Tab tab = (Tab) element;
                            boolean isSelected;
                            // Identity comparison suffices because Tab values are enum constants.
                            if (tab == selected) {
                                isSelected = true;
                            } else {
                                isSelected = false;
                            }
                            long tint;
                            if (isSelected) {
                                tint = colors.textPrimary;
                            } else {
                                tint = colors.textSecondary;
                            }
                            if (!(1.0F > 0.0)) {
                                a0.a_2.a("invalid weight; must be greater than zero");
                            }
                            z.k0_2 weight = new z.k0_2(1.0F, true);
                            d2.i_2 role = new d2.i_2(4);
                            // Keyed on onSelect and the tab ordinal, so each tab keeps its own
                            // stored click action. | keeps every check running.
                            boolean selectChanged = composer.f(onSelect);
                            boolean clickChanged = composer.d(tab.ordinal()) | selectChanged;
                            Object clickAction = composer.K();
                            if (clickChanged || clickAction == empty) {
                                clickAction = new ItemClickAction(onSelect, tab, 2);
                                composer.d0(clickAction);
                            }
                            x0.l_2 selectable = c0.b_2.a(weight, isSelected, role, (i7.a_2) clickAction);
                            // Rebuilt when the describer, tab, selection state or onSelect
                            // changes, so a change of selection refreshes each tab's semantics.
                            boolean semanticsChanged = composer.f(onDescribe) | composer.d(tab.ordinal()) | composer.g(isSelected) | composer.f(onSelect);
                            Object semantics = composer.K();
                            if (semanticsChanged || semantics == empty) {
                                semantics = new SemanticsAction(onDescribe, tab, isSelected, onSelect, 1);
                                composer.d0(semantics);
                            }
                            x0.l_2 itemModifier = z.n0_2.r(d2.o_2.a(selectable, (i7.c_2) semantics), 0.0F, 8, 1);
                            x0.b_2 centerHorizontally = x0.a_2.u;
                            z.r_2 itemPolicy = z.p_2.a(z.g_2.g(4), centerHorizontally, composer, 54);
                            int itemKeyHash = Long.hashCode(composer.T);
                            p1_2 itemLocalMap = composer.l();
                            x0.l_2 itemMaterialized = v5.b_2.n(composer, itemModifier);
                            w1.g_2.c.getClass();
                            w1.e_2 itemFactory = w1.f.b;
                            composer.W();
                            if (composer.S) {
                                composer.k(itemFactory);
                            } else {
                                composer.g0();
                            }
                            w1.d_2 setPolicy = w1.f.f;
                            h0.r_2.u(composer, setPolicy, itemPolicy);
                            w1.d_2 setLocalMap = w1.f.e;
                            h0.r_2.u(composer, setLocalMap, itemLocalMap);
                            Integer boxedItemKeyHash = itemKeyHash;
                            w1.d_2 setKeyHash = w1.f.g;
                            h0.r_2.u(composer, setKeyHash, boxedItemKeyHash);
                            w1.c_2 applyKeyHash = w1.f.h;
                            h0.r_2.r(composer, applyKeyHash);
                            w1.d_2 setModifier = w1.f.d;
                            h0.r_2.u(composer, setModifier, itemMaterialized);
                            x0.l_2 pillSize = z.n0_2.v(40, 26);
                            long pillColor;
                            // Unselected pills use surface, the same colour as the bar behind
                            // them, so only the selected pill stands out.
                            if (isSelected) {
                                pillColor = colors.surfaceSelected;
                            } else {
                                pillColor = colors.surface;
                            }
                            d0.d_2 defaultShape = d0.e_2.a;
                            d0.c_2 corner = new d0.c_2(50);
                            x0.l_2 pillModifier = v.o_2.d(pillSize, pillColor, new d0.d_2(corner, corner, corner, corner));
                            u1.i0_2 boxPolicy = z.k.d(x0.a_2.m);
                            int boxKeyHash = Long.hashCode(composer.T);
                            p1_2 boxLocalMap = composer.l();
                            x0.l_2 boxMaterialized = v5.b_2.n(composer, pillModifier);
                            composer.W();
                            if (composer.S) {
                                composer.k(itemFactory);
                            } else {
                                composer.g0();
                            }
                            h0.r_2.u(composer, setPolicy, boxPolicy);
                            h0.r_2.u(composer, setLocalMap, boxLocalMap);
                            h0.r_2.u(composer, setKeyHash, boxKeyHash);
                            h0.r_2.r(composer, applyKeyHash);
                            h0.r_2.u(composer, setModifier, boxMaterialized);
                            k1.j0_2 icon = k1.b_2.d(tab.icon, composer);
                            e1.m_2 iconTint = new e1.m_2(5, tint);
                            v.o_2.b(icon, z.n0_2.u(modifierCompanion, 20), null, null, 0.0F, iconTint, composer, 440);
                            composer.p(true);
                            String label = (String) labels.get(position);
                            v6.i_2 sizes = ColorTokens.tier9;
                            // The selected label uses j2.k.m and the others j2.k.l. All labels use
                            // tier9 sizes and the same tint as their icon.
                            g2.k0_2 labelStyle = r2.l_2.N(tint, ((r2.k) sizes.i).a, ((r2.k) sizes.j).a, isSelected ? j2.k.m : j2.k.l);
                            Labels.renderLabel(label, z.n0_2.r(modifierCompanion, 2, 0.0F, 2), labelStyle, 2, false, 1, 0, composer, 1597488, 936);
                            composer.p(true);
                            position = nextPosition;
                        }
                        composer.p(false);
                        composer.p(true);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
        }
    }
}
