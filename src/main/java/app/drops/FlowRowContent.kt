// The rows below build their nodes through the runtime's node interface, internal to Kotlin callers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.drops

import androidx.compose.ui.materialize
import app.ui2.ViewUtils.Companion.outlinedButton as pillButton
import app.ui2.ViewUtils.Companion.textStyle
import app.status.FailureChip
import compose.Foundation
import compose.FoundationLayout
import compose.LayoutInternals
import compose.Roles
import compose.Texts.BasicText as styledText
import compose.Updater
import theme.TextSizes
import androidx.compose.runtime.InternalComposeApi
import theme.Dimens
import theme.NetModeColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * A three-argument composable body whose kind picks what is drawn: 0 makes a pill button for each
 * DiagnosticsProState action, 1 one for each ItemList string, and any other value a clickable text
 * row for each FailureChip; every click lambda is built from action.
 */
class FlowRowContent(
    val items: Any,
    val theme: NetModeColors,
    val action: Function1<*, *>,
    val kind: Int
) : Function3<Any, Any, Any, Any> {
    /**
     * p1 is never read; p2 must be the Composer and p3 the Int changed mask, or the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (kind) {
            0 -> {
                val state = items as DiagnosticsProState
                val composer = p2 as Composer
                // With changed = 16 the masked value equals 16, so shouldExecute gets false and
                // may skip; with 0 or 17 it gets true and the body runs.
                val changed = p3 as Int
                // When this check fails, composer.skipToGroupEnd() runs instead and nothing below is emitted.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // One button per action name, in list order; the click lambda is keyed on the
                    // position, not on the name.
                    state.actions.forEachIndexed { index, name ->
                        val onAction = action
                        // The click lambda is rebuilt only when action or index changed or the
                        // slot still equals Composer.Empty. Otherwise the stored instance is reused, so
                        // pillButton sees the same lambda across passes.
                        val dirty = composer.changed(onAction) or composer.changed(index)
                        // Remembered slots are read by position, one per pass of the loop, so a
                        // button finds the value it stored last time only while the list keeps its
                        // order and length.
                        var cached = composer.rememberedValue()
                        if (dirty || cached === Composer.Empty) {
                            // The trailing argument is 1 here and 2 in the ItemList branch;
                            // otherwise the two branches build the callback the same way.
                            cached = IntCallbackAction(onAction as (Any?) -> Any?, index, 1)
                            composer.updateRememberedValue(cached)
                        }
                        pillButton(name, theme, cached as () -> Unit, null, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val list = items as ItemList
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    list.items.forEachIndexed { index, name ->
                        val onAction = action
                        val dirty = composer.changed(onAction) or composer.changed(index)
                        var cached = composer.rememberedValue()
                        if (dirty || cached === Composer.Empty) {
                            cached = IntCallbackAction(onAction as (Any?) -> Any?, index, 2)
                            composer.updateRememberedValue(cached)
                        }
                        // Each element of list.items is cast to String here, so a non-String
                        // element throws ClassCastException.
                        pillButton(name as String, theme, cached as () -> Unit, null, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The cast is unchecked, so a non-FailureChip element fails only when entry is
                // used below.
                val list = items as List<FailureChip>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (entry in list) {
                        val count = entry.count
                        var label = entry.title
                        // Example: a title of DNS with count 3 becomes "DNS · 3"; a count of 0 or
                        // below leaves the title as it is.
                        if (count > 0) {
                            label = "$label · $count"
                        }
                        // The row's modifier chain starts from a bare Modifier with a 32 minimum
                        // height, then adds the surface background in a rounded chipCorner shape,
                        // the click handler and, last, a padding of 12; because the padding comes
                        // last, the background and click area also cover the padded space.
                        val sized = FoundationLayout.heightIn(Modifier, 32f, 0f, 2)
                        val colors = theme
                        val background = Foundation.background(sized, colors.surface, RoundedCornerShape(Dimens.chipCorner))
                        val role = Roles.fromValue(0)
                        val onAction = action
                        // The lambda is rebuilt when action or this entry changes by the
                        // composer's comparison, so an equal chip in the same slot keeps its
                        // callback.
                        val dirty = composer.changed(onAction) or composer.changed(entry)
                        var cached = composer.rememberedValue()
                        if (dirty || cached === Composer.Empty) {
                            cached = BoundAction(11, onAction, entry)
                            composer.updateRememberedValue(cached)
                        }
                        val rowModifier = FoundationLayout.padding(Foundation.clickable(background, false, null, role, cached as () -> Unit, 11), 12f, 0f, 2)
                        val alignment = Alignment.CenterVertically
                        val measurePolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                        // The key hash, current locals and materialized modifier are read before
                        // the node opens, so they reflect the composition at this row's position.
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val locals = composer.currentCompositionLocalMap
                        val materialized = composer.materialize(rowModifier)
                        val factory = ComposeUiNode.Constructor
                        // Emits the row node by hand and sets its measure policy, locals, key hash and modifier
                        composer.startReusableNode()
                        // When composer.inserting is false, composer.useNode() is called instead of creating a
                        // node from factory.
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        // Updater.set writes a value into the node only while the node is being
                        // inserted or when the value differs from the one stored last time.
                        Updater.set(composer, ComposeUiNode.SetMeasurePolicy, measurePolicy)
                        Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, locals)
                        Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, keyHash)
                        // reconcile runs its block on every pass, not only when a value changes.
                        Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                        Updater.set(composer, ComposeUiNode.SetModifier, materialized)
                        // The label is drawn inside the row node; chips with a count above zero
                        // use the header colour, the rest use text2.
                        styledText(
                            label,
                            null,
                            textStyle(if (entry.count > 0) colors.header else colors.text2, TextSizes.tier6, FontWeight.Medium),
                            0,
                            false,
                            0,
                            0,
                            composer,
                            0,
                            1018
                        )
                        // Closes the node opened by startReusableNode; each loop pass must open
                        // and close exactly one node so the slots of later rows stay aligned.
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every kind returns Unit, since the Function3 type needs an Any result.
        return Unit
    }
}
