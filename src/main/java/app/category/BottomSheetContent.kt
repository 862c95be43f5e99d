/*
 * Implements one Compose lambda that either shows the notifications-off notice or lays out a modal
 * bottom sheet, picked by the kind that each constructor fixes. The notice path localizes two
 * strings and hands PermissionNotice a remembered DeferredAction wrapping onAction and the
 * context. The sheet path draws a full-screen scrim that calls onAction. It then builds three
 * layout nodes by hand through the composer: a bottom-aligned sheet column that holds a
 * drag-handle box and a scrollable content column with the optional title and the caller's
 * content. Node starts and ends, setter order and group boundaries must stay balanced, because the
 * composer matches them by position on every recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.category

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.materialize
import androidx.compose.ui.semantics.semantics
import app.connectivity.UiStrings
import app.drops.DeferredAction
import app.semantics.SemanticsBlocks
import app.sheet.NoOpClick
import app.status.paneSemantics
import compose.Arrangements
import compose.Foundation
import compose.FoundationLayout
import compose.LayoutInternals
import compose.Texts
import compose.Updater
import compose.emit
import app.ui.util.PermissionNotice
import theme.Dimens
import theme.NetModeColors
import theme.TextSizes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * One class serves two composables chosen by kind. Kind 0 shows a permission notice and needs
 * payload to be a Context. Kind 1 draws a bottom sheet and needs payload to be the content lambda.
 * A mismatched payload fails the cast in invoke.
 */
internal class BottomSheetContent private constructor(
    private val kind: Int,
    private val palette: NetModeColors,
    private val onAction: () -> Unit,
    private val language: String?,
    private val payload: Any
) : (Any, Composer, Int) -> Unit {

    /**
     * Kind 1 keeps the title in the language field, so a null title draws the sheet without a
     * heading.
     */
    constructor(palette: NetModeColors, onAction: () -> Unit, title: String?, content: ComposableLambda) :
        this(1, palette, onAction, title, content)

    /**
     * Kind 0 keeps the language in the same field that kind 1 uses for its title; the parameter is
     * non-null, so the later !! in invoke holds for this kind.
     */
    constructor(language: String, palette: NetModeColors, onAction: () -> Unit, context: Context) :
        this(0, palette, onAction, language, context)

    /**
     * Only kind 1 uses scope, casting it to BoxWithConstraintsScope; kind 0 ignores it.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        if (kind == 0) {
            val context = payload as Context
            // Bit 0 of changed forces the body to run. Otherwise the body is skipped when the
            // flags report that no input changed.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // language is a private val set non-null by the kind 0 constructor, so after this
                // !! the next line can use it as a String without another check.
                val title = UiStrings.notificationsOffHint.localize(language!!)
                val body = UiStrings.openNotificationSettings.localize(language)
                // Kotlin's or does not short-circuit, so both changed and changedInstance run on
                // every pass and each keeps its own slot, even when the first already reports a
                // change.
                val keysChanged = composer.changed(onAction) or composer.changedInstance(context)
                var actionDispatcher = composer.rememberedValue()
                // Rebuilt when onAction or the context changes, so the notice never keeps a stale
                // callback.
                if (keysChanged || actionDispatcher === Composer.Empty) {
                    actionDispatcher = DeferredAction(3, onAction, context)
                    composer.updateRememberedValue(actionDispatcher)
                }
                // The cast relies on DeferredAction being a () -> Unit, and the trailing 0 reports
                // no known-unchanged inputs to PermissionNotice.
                PermissionNotice(title, body, palette, actionDispatcher as () -> Unit, composer, 0)
            } else {
                // Skipping keeps the slots from the previous pass, so the notice stays exactly as
                // it was last drawn.
                composer.skipToGroupEnd()
            }
        } else {
            val content = payload as ComposableLambda
            val boxScope = scope as BoxWithConstraintsScope
            var maskedChanged = changed
            // When the caller leaves the scope's bits unset, the composer is asked instead. It
            // records 4 for changed or 2 for unchanged, so the skip check below has an answer.
            if ((maskedChanged and 6) == 0) {
                maskedChanged = maskedChanged or if (composer.changed(boxScope)) 4 else 2
            }
            // The check reads maskedChanged rather than changed, so the answer recorded just above
            // takes part in the skip decision.
            if (composer.shouldExecute((maskedChanged and 0x13) != 18, maskedChanged and 1)) {
                // If the height check fails, the cap stays infinite because 0.9 of infinity is
                // infinity. A converted height of 800 gives a cap of 720.
                val constraints = boxScope.constraints
                // The sheet takes at most 90% of the available height.
                val maxSheetHeight =
                    (if (constraints.hasBoundedHeight) boxScope.maxHeight.value else Float.POSITIVE_INFINITY) * 0.9f
                // Scrim behind the sheet; tapping it calls onAction.
                LayoutInternals.Box(Foundation.clickable(Foundation.background(FoundationLayout.fillMaxSize, palette.scrim, RectangleShape), MutableInteractionSource(), onAction), composer, 0)
                // fillWidth is reused for the sheet, the handle area and the scroll area, so all
                // three span the full width they are given.
                val fillWidth = FoundationLayout.fillMaxWidth
                // The sheet is aligned to the bottom centre of the box, passed through widthIn
                // with 640, filled to the width, and then bounded in height between 0 and
                // maxSheetHeight.
                val sizedSheet = FoundationLayout.heightIn(
                    FoundationLayout.widthIn(with(boxScope) { Modifier.align(Alignment.BottomCenter) }, 640f, 1).then(fillWidth), 0f, maxSheetHeight, 1
                )
                val cornerRadius = Dimens.sheetCornerRadius
                val flatCorner = 0f
                // Only the top two corners are rounded; flatCorner keeps the bottom ones square.
                val sheetBackground = Foundation.background(
                    sizedSheet,
                    palette.surface,
                    RoundedCornerShape(CornerSize(cornerRadius.dp), CornerSize(cornerRadius.dp), CornerSize(flatCorner.dp), CornerSize(flatCorner.dp))
                )
                val clickIndication = MutableInteractionSource()
                var sheetClick = composer.rememberedValue()
                // This handler has no keys, so it is created once and kept for the life of this
                // slot.
                if (sheetClick === Composer.Empty) {
                    // The sheet is drawn over the scrim, so a tap inside the sheet goes to this
                    // handler rather than to the scrim's onAction.
                    sheetClick = NoOpClick(0)
                    composer.updateRememberedValue(sheetClick)
                }
                val clickableSheet = Foundation.clickable(sheetBackground, clickIndication, sheetClick as () -> Unit)
                val title = language
                // Rebuilt when the title or onAction changes, since both are passed into the
                // dismiss semantics.
                var sheetModifier: Modifier = clickableSheet
                composer.emit { sheetModifier = clickableSheet.paneSemantics(title, onAction) }

                // Sheet column node.
                val columnAlignment = Alignment.Start
                // The sheet column stacks its children from the top with start alignment; the
                // handle node and the content node built below become its children.
                val sheetPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, columnAlignment, composer, 0)
                // The key hash, the locals and the materialized modifier are read before
                // startReusableNode, so each reflects this position in the composition when the
                // setters apply it.
                val sheetKeyHash = composer.compositeKeyHashCode.hashCode()
                val sheetLocals = composer.currentCompositionLocalMap
                // materialize resolves composed modifiers, including the pane semantics, against
                // this composer before the node receives them.
                val sheetMaterialized = composer.materialize(sheetModifier)
                val nodeFactory = ComposeUiNode.Constructor
                // Every startReusableNode must meet one endNode. The sheet column opened here
                // closes last, after the handle and content nodes nested inside it.
                composer.startReusableNode()
                if (composer.inserting) {
                    // A new node is made only while inserting. On recomposition the existing node
                    // is reused and only updated by the setters below.
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                // All three nodes run these setters in the same order: measure policy, locals, key
                // hash, update, modifier.
                Updater.set(composer, setMeasurePolicy, sheetPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set(composer, setLocals, sheetLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater.set(composer, setKeyHash, sheetKeyHash)
                val nodeUpdate = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile(composer, nodeUpdate)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set(composer, setModifier, sheetMaterialized)

                // Drag handle node.
                val spacing = 12f
                // The handle area gets 12 of padding above it and 8 below it, with none at the
                // sides.
                val handleArea = FoundationLayout.padding(fillWidth, 0f, spacing, 0f, 8f, 5)
                // A centred box policy keeps the handle bar in the middle of the full-width area.
                val handlePolicy = LayoutInternals.maybeCachedBoxMeasurePolicy(Alignment.Center)
                val handleKeyHash = composer.compositeKeyHashCode.hashCode()
                val handleLocals = composer.currentCompositionLocalMap
                val handleMaterialized = composer.materialize(handleArea)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, handlePolicy)
                Updater.set(composer, setLocals, handleLocals)
                Updater.set(composer, setKeyHash, handleKeyHash)
                Updater.reconcile(composer, nodeUpdate)
                Updater.set(composer, setModifier, handleMaterialized)
                // This is the handle bar itself, a 32 by 4 rounded bar in the line colour, and it
                // is the only child of the handle node.
                LayoutInternals.Box(Foundation.background(FoundationLayout.size(32f, 4f), palette.line, RoundedCornerShape(2f.dp)), composer, 0)
                // Closes the handle node before the content node opens, so the two are siblings
                // inside the sheet column.
                composer.endNode()

                // Scrollable content column node.
                val scrollArea = Foundation.verticalScroll(fillWidth, Foundation.rememberScrollState(composer))
                val padding = Dimens.contentPadding
                // Pads the start, end and bottom but not the top; the 8 below the handle area is
                // what separates it from the content.
                val contentArea = FoundationLayout.padding(scrollArea, padding, 0f, padding, padding, 2)
                // Children of the content column use the same 12-unit spacing that pads the top of
                // the handle area.
                val contentPolicy = LayoutInternals.columnMeasurePolicy(Arrangements.spacedBy(spacing), columnAlignment, composer, 6)
                val contentKeyHash = composer.compositeKeyHashCode.hashCode()
                val contentLocals = composer.currentCompositionLocalMap
                val contentMaterialized = composer.materialize(contentArea)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, contentPolicy)
                Updater.set(composer, setLocals, contentLocals)
                Updater.set(composer, setKeyHash, contentKeyHash)
                Updater.reconcile(composer, nodeUpdate)
                Updater.set(composer, setModifier, contentMaterialized)
                // Both branches open a group with distinct keys, so adding or removing the title
                // does not shift the slots of the content that follows.
                if (title == null) {
                    composer.startReplaceableGroup(1523468819)
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1523468820)
                    val titleColor = palette.text
                    val titleSizes = TextSizes.tier5
                    // tier5 is a pair whose first value is used as the font size and whose second
                    // is used as the line height.
                    val titleStyle = TextStyle(titleColor, titleSizes.first, FontWeight.SemiBold, lineHeight = titleSizes.second)
                    var titleSemantics = composer.rememberedValue()
                    // The semantics block has no keys, so it is created on the first pass and then
                    // reused for the title on every later one.
                    if (titleSemantics === Composer.Empty) {
                        titleSemantics = SemanticsBlocks(26)
                        composer.updateRememberedValue(titleSemantics)
                    }
                    Texts.BasicText(
                        title, Modifier.semantics(properties = titleSemantics as (Any?) -> Unit), titleStyle, 0, false, 0, 0,
                        composer, 0, 1016
                    )
                    composer.endReplaceableGroup()
                }
                // The caller's content goes inside the scrollable column, below the title.
                content.invoke(LayoutInternals.columnScope as Any, composer, 6)
                // The first endNode closes the content column and the second closes the sheet
                // column.
                composer.endNode()
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
