/*
 * Four separate composable bodies share this one Function2; the constructor that builds an
 * instance sets kind, and each body casts the generic data, subject, payload and extra fields to
 * its own types. Kind 0 draws a padded card column with one labelled percentage bar per lane and a
 * row of note texts, kind 1 shows a check button whose click action is remembered, kind 2 hands
 * its values to ScreenContent.showOnboarding, and kind 3 draws a full-width bar with one
 * selectable icon and label per Tab entry. Kinds 0, 1 and 3 skip all work when the composer
 * reports nothing to do; kind 2 calls through on every invoke.
 */
package app.drops;

import app.category.RefreshAction;
import app.category.ScreenContent;
import app.connectivity.ConnectivityStatus;
import app.connectivity.UiStrings;
import app.ui.util.MainScreenParts;
import app.ui2.ViewUtils;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.ui.graphics.Color;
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
import app.netcheck.report.RegionProfile;
import app.netmode.StatusSnapshot;
import app.status.ItemClickAction;
import app.status.SemanticsAction;
import app.status.Tab;
import prompts.NotificationPrompt;
import androidx.compose.runtime.CompositionLocalMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import name.dortalio.netmode.NetModeApp;
import theme.TextSizes;
import theme.Dimens;
import theme.NetModeColors;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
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
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.graphics.ColorFilter;
import kotlin.collections.CollectionsKt;

public final class SectionLambda implements Function2 {
    /** Selects which composable body {@link #invoke} runs. */
    public final int kind;
    /**
     * The only field with the same type for every kind, and each of the four bodies reads it.
     */
    public final NetModeColors colors;
    /**
     * Meaning depends on kind: the lanes list for 0, a StatusSnapshot for 1, a NetModeApp for 2
     * and the tab labels list for 3.
     */
    public final Object data;
    /**
     * A RegionProfile for kinds 0 and 2, a CoroutineScope for 1 and the selected Tab for 3.
     */
    public final Object subject;
    /**
     * A String for kinds 0 to 2 (the text given to getDetailText in 0, the localize argument in 1)
     * and the select callback in 3.
     */
    public final Object payload;
    /**
     * The notes list for kind 0, a NetModeApp for 1, a NotificationPrompt for 2 and the describe
     * callback for 3.
     */
    public final Object extra;

    /**
     * Builds kind 0; data must hold TierLane elements and extra String elements, since the two
     * loops cast each element to those types.
     */
    public SectionLambda(NetModeColors colors, ArrayList data, RegionProfile subject, String payload, List extra) {
        this.kind = 0;
        this.colors = colors;
        this.data = data;
        this.subject = subject;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Builds kind 3. Labels are read by each Tab's position, so data needs at least as many
     * entries as Tab.getEntries(), or labels.get throws IndexOutOfBoundsException; extra entries
     * are ignored.
     */
    public SectionLambda(NetModeColors colors, Tab subject, Function1 payload, Function1 extra, ArrayList data) {
        this.kind = 3;
        this.colors = colors;
        this.subject = subject;
        this.payload = payload;
        this.extra = extra;
        this.data = data;
    }

    /**
     * Builds kind 1, the check button; payload is the name both button texts are localized with.
     */
    public SectionLambda(String payload, StatusSnapshot data, NetModeColors colors, CoroutineScope subject, NetModeApp extra) {
        this.kind = 1;
        this.payload = payload;
        this.data = data;
        this.colors = colors;
        this.subject = subject;
        this.extra = extra;
    }

    /**
     * Builds kind 2, whose body passes the four stored values and colors on to showOnboarding.
     */
    public SectionLambda(NetModeApp data, NotificationPrompt extra, RegionProfile subject, String payload, NetModeColors colors, int flags) {
        this.kind = 2;
        this.data = data;
        this.extra = extra;
        this.subject = subject;
        this.payload = payload;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        NetModeColors colors = this.colors;
        // The marker rememberedValue returns for a slot that holds nothing yet; each remember step
        // below builds its object afresh when it sees this marker.
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        Object extra = this.extra;
        Object payload = this.payload;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                {
                    // One width modifier serves the card column, each lane's column, the notes row
                    // and each bar.
                    Modifier fillWidth = FoundationLayout.fillMaxWidth;
                    ArrayList lanes = (ArrayList) data;
                    RegionProfile profile = (RegionProfile) subject;
                    String text = (String) payload;
                    Iterable notes = (List) extra;
                    Composer composer = (Composer) obj;
                    // Unlike kind 2, this body reads the integer and uses it to decide whether to
                    // compose at all.
                    int changed = (Integer) obj2;
                    Alignment.Horizontal start = Alignment.Companion.getStart();
                    // Only the low two bits of changed decide this: the value 2 gives false, any
                    // other gives true. Bit 0 goes to shouldExecute separately. When shouldExecute returns false, only skipToGroupEnd
                    // runs and nothing below is emitted.
                    boolean shouldCompose = (changed & 3) != 2;
                    if (composer.shouldExecute(shouldCompose, changed & 1)) {
                        Modifier columnModifier = FoundationLayout.padding(ViewUtils.cardBackground(fillWidth, colors), Dimens.screenPadding);
                        // Used both as the gap between lane columns and, at the bar step, as each
                        // bar's height, so changing it changes both.
                        float spacing = 10;
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(spacing), start, composer, 6);
                        // Long.hashCode folds the 64-bit composite key into the int that
                        // setCompositeKeyHash stores.
                        int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // Same opening sequence as every other node in this class: startReusableNode, then createNode with
                        // the factory when inserting is set (useNode otherwise), then the five setters in this
                        // order. In this branch the four startReusableNode openings match the four endNode() calls,
                        // so add or remove them in pairs.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
                        Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                        Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), keyHash);
                        Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                        Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                        // Paired with the endReplaceGroup() right after the loop; keep the two together if
                        // the loop moves.
                        composer.startReplaceGroup(430620014);
                        // The size is read once before the loop, so the lanes list must not change
                        // while this body runs; an empty list emits no lane columns but still
                        // opens and closes the group.
                        int size = lanes.size();
                        int index = 0;
                        while (index < size) {
                            Object element = lanes.get(index);
                            index++;
                            TierLane lane = (TierLane) element;
                            // The lane's mode, the profile and the text together give the visible
                            // name; the same name also keys the semantics block below.
                            String tierName = ConnectivityStatus.INSTANCE.getDetailText(lane.getMode(), profile, true, text);
                            // Share is scaled to a whole percent by truncation: 0.456 becomes
                            // 45.6, then 45, giving "45 %"; 0.999 gives "99 %", never rounding up.
                            String percent = (int) (lane.getShare() * 100) + " %";
                            Color badgeColor = ConnectivityStatus.INSTANCE.getBadgeColor(lane.getMode(), profile, true, colors.dark);
                            long barColor;
                            // getBadgeColor may return null; the bar then falls back to the
                            // secondary text color, otherwise the badge color is packed into a
                            // long.
                            if (badgeColor != null) {
                                barColor = PackedValues.color(badgeColor);
                            } else {
                                barColor = colors.text2();
                            }
                            // Uses | rather than || so changed runs for both strings on every pass.
                            // BranchLambda is rebuilt only when a label changed or nothing is
                            // stored yet.
                            boolean labelChanged = composer.changed(tierName) | composer.changed(percent);
                            Object semantics = composer.rememberedValue();
                            if (labelChanged || semantics == empty) {
                                semantics = new BranchLambda(2, tierName, percent);
                                composer.updateRememberedValue(semantics);
                            }
                            // Each lane column carries the remembered semantics block over the
                            // full width, with mergeDescendants false.
                            Modifier rowModifier = SemanticsModifierKt.semantics(fillWidth, false, (Function1) semantics);
                            // Within a lane, the header row and the bar are spaced 4 apart,
                            // against 10 between lanes.
                            MeasurePolicy rowPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(4), start, composer, 6);
                            int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                            Function0 rowFactory = ComposeUiNode.Companion.getConstructor();
                            // Opens the lane column; it is closed by the endNode right after the
                            // Canvas call.
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(rowFactory);
                            } else {
                                composer.useNode();
                            }
                            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                            Updater.set(composer, setPolicy, rowPolicy);
                            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                            Updater.set(composer, setLocalMap, rowLocalMap);
                            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            Updater.set(composer, setKeyHash, rowKeyHash);
                            Function1 applyOnDeactivated = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
                            Updater.reconcile(composer, applyOnDeactivated);
                            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                            Updater.set(composer, setModifier, rowMaterialized);
                            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                            // Header row: name and percent laid out from the start and centered
                            // vertically.
                            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                            int headerKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                            CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
                            // The header row carries no modifier of its own beyond the plain
                            // companion.
                            Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                            // Opens the header row inside the lane column, reusing the same node
                            // factory and setters as the lane column.
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(rowFactory);
                            } else {
                                composer.useNode();
                            }
                            Updater.set(composer, setPolicy, headerPolicy);
                            Updater.set(composer, setLocalMap, headerLocalMap);
                            Updater.set(composer, setKeyHash, headerKeyHash);
                            Updater.reconcile(composer, applyOnDeactivated);
                            Updater.set(composer, setModifier, headerMaterialized);
                            TextStyle nameStyle = ViewUtils.textStyle(colors.text(), TextSizes.tier6, FontWeight.Companion.getMedium());
                            // Only the name gets rowWeight(1.0F, true); the percent text has no
                            // modifier and follows it in the row.
                            Texts.BasicText(tierName, LayoutInternals.rowWeight(1.0F, true), nameStyle, 0, false, 0, 0, composer, 0, 1016);
                            Texts.BasicText(percent, null, ViewUtils.secondaryTextStyle(colors.text2()), 0, false, 0, 0, composer, 0, 1018);
                            // Closes the header row; the bar that follows belongs to the lane
                            // column.
                            composer.endNode();
                            Modifier barModifier = FoundationLayout.height(fillWidth, spacing);
                            // The draw callback is built again when colors, the lane instance or
                            // the packed bar color change, or when the slot is empty; all three
                            // checks run on every pass.
                            boolean barChanged = composer.changed(colors) | composer.changedInstance(lane) | composer.changed(barColor);
                            Object drawBar = composer.rememberedValue();
                            if (barChanged || drawBar == empty) {
                                drawBar = new TierBarDraw(colors, lane, barColor);
                                composer.updateRememberedValue(drawBar);
                            }
                            // Draws the bar with the remembered callback in a full-width box whose
                            // height is spacing.
                            Foundation.Canvas(barModifier, (Function1) drawBar, composer, 6);
                            composer.endNode();
                        }
                        composer.endReplaceGroup();
                        // The notes row spreads its texts with space between them and aligns them
                        // to the top.
                        MeasurePolicy notesPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getTop(), composer, 6);
                        int notesKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap notesLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier notesMaterialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                        Function0 notesFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(notesFactory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), notesPolicy);
                        Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), notesLocalMap);
                        Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), notesKeyHash);
                        Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                        Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), notesMaterialized);
                        composer.startReplaceGroup(-1893732755);
                        // Each note is drawn in list order; an empty notes list still emits the
                        // empty row.
                        for (String note : (Iterable<String>) notes) {
                            long noteColor = colors.text2();
                            // tier7's first value becomes the font size and its second the line
                            // height, each packed as a text unit.
                            Pair sizes = TextSizes.tier7;
                            long fontSize = PackedValues.textUnit(sizes.getFirst());
                            long lineHeight = PackedValues.textUnit(sizes.getSecond());
                            Texts.BasicText(note, null, TextStyles.textStyle(noteColor, fontSize, null, 0, lineHeight, 16646076), 0, false, 0, 0, composer, 0, 1018);
                        }
                        composer.endReplaceGroup();
                        // The first endNode closes the notes row and the next closes the card
                        // column, matching the two node openings outside the loop.
                        composer.endNode();
                        composer.endNode();
                    } else {
                        // Skipping leaves the content emitted earlier for this group in place.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    String name = (String) payload;
                    StatusSnapshot snapshot = (StatusSnapshot) data;
                    CoroutineScope scope = (CoroutineScope) subject;
                    NetModeApp app = (NetModeApp) extra;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Both button texts are localized with the same name on every composition.
                        String checkNowText = UiStrings.INSTANCE.getCheckNow().localize(name);
                        String checkingText = UiStrings.INSTANCE.getChecking().localize(name);
                        boolean inProgress = snapshot.getChecking();
                        // The click action is keyed only on the scope and app instances; a new
                        // name or snapshot does not rebuild it.
                        boolean actionChanged = composer.changedInstance(scope) | composer.changedInstance(app);
                        Object action = composer.rememberedValue();
                        if (actionChanged || action == empty) {
                            action = new RefreshAction(scope, app, 0);
                            composer.updateRememberedValue(action);
                        }
                        Function0 onClick = (Function0) action;
                        // The remembered action becomes the button's onClick; inProgress comes
                        // straight from the snapshot on each composition and is not a remember
                        // key.
                        MainScreenParts.CheckButton(checkNowText, checkingText, inProgress, this.colors, onClick, null, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    NetModeApp app = (NetModeApp) data;
                    NotificationPrompt state = (NotificationPrompt) extra;
                    RegionProfile profile = (RegionProfile) subject;
                    String name = (String) payload;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The flags are a constant and the incoming integer is only checked for type,
                    // so every invoke of this kind calls showOnboarding with the same flags and no
                    // skip check.
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
                    ScreenContent.showOnboarding(app, state, profile, name, this.colors, composer, updatedFlags);
                    return unit;
                }
            default:
                {
                    Tab selected = (Tab) subject;
                    Function1 onSelect = (Function1) payload;
                    Function1 onDescribe = (Function1) extra;
                    ArrayList labels = (ArrayList) data;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    if (composer.shouldExecute(shouldCompose, forceFlag)) {
                        // The bar fills the width at height navBarHeight - 1 with the surface
                        // color on a rectangle; the tab items are its children.
                        Modifier barModifier = Foundation.background(FoundationLayout.height(FoundationLayout.fillMaxWidth, Dimens.navBarHeight - 1), colors.surface(), RectangleShapeKt.getRectangleShape());
                        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                        int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, barModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy);
                        Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                        Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), keyHash);
                        Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                        Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                        composer.startReplaceGroup(251856239);
                        // Tabs are visited in Tab.getEntries() order, and position counts them
                        // from 0 to index into labels.
                        Iterator iterator = Tab.getEntries().iterator();
                        int position = 0;
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            int nextPosition = position + 1;
                            // position only turns negative after int overflow; throwIndexOverflow
                            // then throws, so the throw null after it is never reached.
                            if (position < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            Tab tab = (Tab) element;
                            boolean isSelected;
                            // Tab values are compared by identity; an item is selected only when
                            // it is the same Tab object as subject.
                            if (tab == selected) {
                                isSelected = true;
                            } else {
                                isSelected = false;
                            }
                            long tint;
                            if (isSelected) {
                                tint = colors.text();
                            } else {
                                tint = colors.text2();
                            }
                            Modifier weight = LayoutInternals.rowWeight(1.0F, true);
                            Role role = Roles.fromValue(4);
                            boolean selectChanged = composer.changed(onSelect);
                            // onSelect is checked before the ordinal because selectChanged is
                            // evaluated first; the click action is built again when either differs
                            // from the previous pass.
                            boolean clickChanged = composer.changed(tab.ordinal()) | selectChanged;
                            Object clickAction = composer.rememberedValue();
                            if (clickChanged || clickAction == empty) {
                                // The click action pairs onSelect with this tab.
                                clickAction = new ItemClickAction(onSelect, tab, 2);
                                composer.updateRememberedValue(clickAction);
                            }
                            // The item is selectable with isSelected as its state and the
                            // remembered action as its click handler.
                            Modifier selectable = Selection.selectable(weight, isSelected, role, (Function0) clickAction);
                            // Four keys decide when the semantics block is built again:
                            // onDescribe, the ordinal, isSelected and onSelect, all checked on
                            // every pass.
                            boolean semanticsChanged = composer.changed(onDescribe) | composer.changed(tab.ordinal()) | composer.changed(isSelected) | composer.changed(onSelect);
                            Object semantics = composer.rememberedValue();
                            if (semanticsChanged || semantics == empty) {
                                semantics = new SemanticsAction(onDescribe, tab, isSelected, onSelect, 1);
                                composer.updateRememberedValue(semantics);
                            }
                            // The semantics block is added on top of the selectable modifier, then
                            // padding is applied to the result.
                            Modifier itemModifier = FoundationLayout.padding(SemanticsModifierKt.semantics(selectable, false, (Function1) semantics), 0.0F, 8, 1);
                            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
                            // Icon pill and label stack in a column centered horizontally, 4
                            // apart.
                            MeasurePolicy itemPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(4), centerHorizontally, composer, 54);
                            int itemKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                            CompositionLocalMap itemLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier itemMaterialized = ComposedModifierKt.materializeModifier(composer, itemModifier);
                            Function0 itemFactory = ComposeUiNode.Companion.getConstructor();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(itemFactory);
                            } else {
                                composer.useNode();
                            }
                            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                            Updater.set(composer, setPolicy, itemPolicy);
                            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                            Updater.set(composer, setLocalMap, itemLocalMap);
                            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            Updater.set(composer, setKeyHash, itemKeyHash);
                            Function1 applyOnDeactivated = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
                            Updater.reconcile(composer, applyOnDeactivated);
                            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                            Updater.set(composer, setModifier, itemMaterialized);
                            Modifier pillSize = FoundationLayout.size(40, 26);
                            long pillColor;
                            if (isSelected) {
                                pillColor = colors.navPill();
                            } else {
                                pillColor = colors.surface();
                            }
                            // CornerSize(50) is a percent of the shape's shorter side, so a 40 by
                            // 26 pill gets corners of 13 and fully rounded ends.
                            CornerSize corner = CornerSizeKt.CornerSize(50);
                            // Unselected pills take the bar's own surface color, so only the
                            // selected tab's pill stands out against the bar.
                            Modifier pillModifier = Foundation.background(pillSize, pillColor, new RoundedCornerShape(corner, corner, corner, corner));
                            // The pill box centers its single child, the icon.
                            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                            int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, pillModifier);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(itemFactory);
                            } else {
                                composer.useNode();
                            }
                            Updater.set(composer, setPolicy, boxPolicy);
                            Updater.set(composer, setLocalMap, boxLocalMap);
                            Updater.set(composer, setKeyHash, boxKeyHash);
                            Updater.reconcile(composer, applyOnDeactivated);
                            Updater.set(composer, setModifier, boxMaterialized);
                            // rememberVectorPainter keeps one painter per icon across
                            // compositions.
                            VectorPainter icon = VectorPainterKt.rememberVectorPainter(tab.getIcon(), composer, 0);
                            ColorFilter iconTint = ColorFilters.tint(5, tint);
                            // The icon is drawn at size 20 with the item's tint applied as a color
                            // filter.
                            Foundation.Image(icon, FoundationLayout.size(modifierCompanion, 20), null, null, 0.0F, iconTint, composer, 440);
                            // Closes the pill box; the label below is its sibling inside the item
                            // column.
                            composer.endNode();
                            // labels must list texts in Tab.getEntries() order, since the entry at
                            // this tab's position is the one shown.
                            String label = (String) labels.get(position);
                            Pair sizes = TextSizes.tier9;
                            // The selected label uses FontWeight.Companion.getSemiBold() and the others FontWeight.Companion.getMedium(). All labels use
                            // tier9 sizes and the same tint as their icon.
                            TextStyle labelStyle = TextStyles.textStyle(tint, PackedValues.textUnit(sizes.getFirst()), PackedValues.textUnit(sizes.getSecond()), isSelected ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getMedium());
                            Texts.BasicText(label, FoundationLayout.padding(modifierCompanion, 2, 0.0F, 2), labelStyle, 2, false, 1, 0, composer, 1597488, 936);
                            // Closes the item column before moving on to the next tab.
                            composer.endNode();
                            position = nextPosition;
                        }
                        composer.endReplaceGroup();
                        // Closes the bar row opened before the loop.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
