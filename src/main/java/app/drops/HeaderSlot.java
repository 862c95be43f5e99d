/*
 * Renders one of two headers once it is given a composer. Kind 0 draws a ResultCard whose detail
 * level and drops come from a layout choice, and it adds vertical scrolling when that choice
 * scrolls. Kind 1 emits a single row node by hand. That row has a rounded background that can be
 * clicked only while collapsed, semantics that are remembered across compositions, and then a
 * refresh icon and a title chosen by the expanded flag. Both kinds check shouldExecute first, and
 * otherwise skip to the end of the group.
 */
package app.drops;

import compose.ColorFilters;
import compose.Foundation;
import compose.FoundationLayout;
import compose.PackedValues;
import compose.TextStyles;
import compose.Texts;
import compose.Updater;
import icons.ModeIcons;
import app.status.SemanticsBinding;
import theme.Dimens;
import theme.NetModeColors;
import theme.TextSizes;
import app.layout.AlignmentLambda;
import app.layout.SpacedArrangement;
import ui.ResultCards;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.graphics.vector.VectorPainterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.ColorFilter;

public final class HeaderSlot implements Function2 {
    /**
     * Fixed by the constructor that builds the object: 0 for the layout-choice header and 1 for
     * the text header.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final NetModeColors colors;
    public final boolean flag;
    /**
     * Holds a Function1 for kind 0 and a Function0 for kind 1, and invoke casts it according to
     * kind.
     */
    public final kotlin.Function callback;

    /**
     * The section is what gets rendered; the choice only shapes how it is shown.
     */
    public HeaderSlot(HomeLayoutChoice choice, HomeSimpleState section, NetModeColors colors, boolean flag, Function1 onAction) {
        this.kind = 0;
        this.first = choice;
        this.second = section;
        this.colors = colors;
        this.flag = flag;
        this.callback = onAction;
    }

    public HeaderSlot(boolean flag, String text, String alternativeText, NetModeColors colors, Function0 onClick) {
        this.kind = 1;
        this.flag = flag;
        this.first = text;
        this.second = alternativeText;
        this.colors = colors;
        this.callback = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        // Starts as the empty Modifier.Companion in both branches, and kind 0 may wrap it with
        // scrolling. Kind 1 uses this plain value for the icon size, so the icon does not pick up
        // the row's background, click handling or padding.
        Modifier modifier = Modifier.Companion;
        switch (this.kind) {
            case 0: {
                HomeLayoutChoice choice = (HomeLayoutChoice) first;
                HomeSimpleState section = (HomeSimpleState) second;
                Function1 onAction = (Function1) callback;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Only a scrollable spec wraps the modifier. Both branches pass startReplaceGroup a different
                    // constant and then reach the shared endReplaceGroup(), so an early return in either
                    // branch would skip that call.
                    if (choice.getScrolls()) {
                        composer.startReplaceGroup(348432615);
                        modifier = Foundation.verticalScroll(modifier, Foundation.rememberScrollState(composer));
                    } else {
                        composer.startReplaceGroup(348433962);
                    }
                    composer.endReplaceGroup();
                    // Density and drops come from the same choice, so one HomeLayoutChoice
                    // controls scrolling, the level of detail and which elements are dropped.
                    DetailLevel detailLevel = choice.getDensity();
                    Drops drops = choice.getDrops();
                    // flag fills ResultCard's boolean argument, and both changed and defaults are
                    // passed as 0.
                    ResultCards.ResultCard(section, colors, detailLevel, drops, this.flag, modifier, onAction, composer, 0, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                String title = (String) first;
                String alternativeTitle = (String) second;
                Function0 onClick = (Function0) callback;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Here flag means expanded. True keeps title, and false shows alternativeTitle
                    // instead. The chosen text is used for both the semantics binding and the
                    // visible text.
                    boolean expanded = this.flag;
                    if (!expanded) {
                        title = alternativeTitle;
                    }
                    // The height is fixed to Dimens.headerHeight with a width constraint, and the
                    // background and click handling are layered on top of this.
                    Modifier padding = FoundationLayout.widthIn(FoundationLayout.height(modifier, Dimens.headerHeight), 0.0F, 2);
                    // Clickable only while collapsed.
                    Modifier clickable = Foundation.clickable(Foundation.background(padding, colors.background(), RoundedCornerShapeKt.getCircleShape()), !expanded, null, null, onClick, 14);
                    // The checks use | rather than ||, so title, expanded and onClick checks run on every pass. With
                    // ||, evaluation would stop at the first true result.
                    boolean inputsChanged = composer.changed(title) | composer.changed(expanded) | composer.changed(onClick);
                    Object semantics = composer.rememberedValue();
                    // The binding is rebuilt when any of title, expanded or onClick reports a
                    // change, or when rememberedValue() returns Composer.Companion.getEmpty(). It captures the title after the swap
                    // above.
                    if (inputsChanged || semantics == Composer.Companion.getEmpty()) {
                        semantics = new SemanticsBinding(1, title, onClick, expanded);
                        composer.updateRememberedValue(semantics);
                    }
                    // The padding is added after the background, click handling and semantics, so
                    // it insets the icon and text inside the clickable background.
                    Modifier row = FoundationLayout.padding(SemanticsModifierKt.semantics(clickable, false, (Function1) semantics), 20, 0.0F, 2);
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    // Children are placed by a SpacedArrangement and centered vertically.
                    MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(8, true, new AlignmentLambda(23)), verticalAlignment, composer, 54);
                    // These values are gathered before the node starts, because the Updater calls
                    // below write them onto that node.
                    int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, row);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Everything from startReusableNode() down to endNode() belongs to this one row. The icon and
                    // then the title are emitted inside it, in that order, and the setup calls
                    // before them must stay in this sequence.
                    composer.startReusableNode();
                    // inserting picks between createNode(nodeFactory) and useNode(). Either way, the Updater calls that follow
                    // run.
                    if (composer.getInserting()) {
                        // When inserting, a new node is created from the factory; otherwise the
                        // node already at this position is reused.
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
                    Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                    Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), compositeKeyHash);
                    Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    // The modifier is set last, after the measure policy, composition locals and
                    // key hash are in place.
                    Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), rowModifier);

                    VectorPainter painter = VectorPainterKt.rememberVectorPainter((ImageVector) ModeIcons.refresh.getValue(), composer, 0);
                    // The icon tint and the text color both come from colors.text(), so the icon
                    // and the title match.
                    long tintColor = colors.text();
                    ColorFilter tint = ColorFilters.tint(5, tintColor);
                    Foundation.Image(painter, FoundationLayout.size(modifier, 18), null, null, 0.0F, tint, composer, 440);

                    long textColor = colors.text();
                    kotlin.Pair sizes = TextSizes.tier7;
                    Texts.BasicText(title, null, TextStyles.textStyle(textColor, PackedValues.textUnit(sizes.getFirst()), PackedValues.textUnit(sizes.getSecond()), FontWeight.Companion.getMedium()), 0, false, 0, 0, composer,
                            0, 1018);
                    // Closes the node opened by startReusableNode, so both the icon and the text
                    // are its children.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
