/*
 * Draws the diagnostics pro card and its smaller blocks: a speed row, a tappable label box, a
 * profile chooser and a picker table, for callers that hold a Composer and pass it in. Each
 * function opens a restart group, runs its layout through emit, then closes the group and
 * registers a restart lambda class that keeps every argument, so the runtime can rerun that block
 * on recomposition. The card stacks its sections in a fixed top-to-bottom order. The shared
 * heading style keeps every section title the same colour, size and weight.
 */
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.drops.ContentLambda
import app.drops.DiagnosticsProState
import app.drops.FlowRowContent
import app.drops.FormLambda
import app.drops.ForwardingLambda
import app.drops.PickerTableLambda
import app.drops.ProfileRowsLambda
import app.drops.SpeedResult
import app.drops.LabelBoxLambda
import app.drops.TimelineLambda
import app.netcheck.report.RegionProfile
import app.ui.util.OptionPicker
import app.ui2.ViewUtils
import compose.emit
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors

/**
 * The diagnostics pro card and the smaller blocks the screens call with their composer; each
 * restarts through its lambda class of app.drops.
 */
@Suppress("UNCHECKED_CAST")
object Widgets {
    /**
     * One style for every section title on these cards: primary text colour, tier6 size, semibold.
     * Changing it restyles all headings at once.
     */
    private fun heading(colors: NetModeColors) = ViewUtils.textStyle(colors.text, TextSizes.tier6, FontWeight.SemiBold)

    /** A speed row: its title and value, a bar of the speed against 100 Mbit/s when measured, its caption. */
    @JvmStatic
    fun renderSpeedRow(result: SpeedResult, colors: NetModeColors, composer: Composer, changed: Int) {
        // Opens the restart group that endRestartGroup closes below, and the two calls must pair
        // on every path through the function.
        val restart = composer.startRestartGroup(-1_402_311_977)
        restart.emit {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    BasicText(result.title, style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null))
                    // A null value shows a dash instead, so the row always keeps its right-hand
                    // text.
                    BasicText(result.value ?: "—", style = heading(colors))
                }
                // The bar appears only when mbps is non-null. An unmeasured result shows only the
                // title, value and caption.
                result.mbps?.let { mbps ->
                    val bar = RoundedCornerShape(2.dp)
                    Box(Modifier.fillMaxWidth().height(4.dp).background(colors.line, bar)) {
                        // The fill's width fraction is the speed over 100, clamped to 0..1. For
                        // example, 250 Mbit/s fills the whole track and a negative value leaves it
                        // empty. Both boxes share the 2 dp rounded shape, so the fill's ends match
                        // the track.
                        Box(Modifier.fillMaxWidth((mbps / 100).toFloat().coerceIn(0f, 1f)).height(4.dp).background(colors.button, bar))
                    }
                }
                BasicText(result.caption, style = ViewUtils.secondaryTextStyle(colors.text2))
            }
        }
        // endRestartGroup returns null when nothing read in the group can be invalidated.
        // Otherwise the stored lambda, holding result, colors and changed, is what the runtime
        // calls to rerun this row.
        restart.endRestartGroup()?.updateScope(ForwardingLambda(changed, 0, result, colors) as (Composer, Int) -> Unit)
    }

    /**
     * The diagnostics pro card: [label] over the summary, the tiers, the failure chips ([onChip]), the
     * tech table while [expanded], the speed rows with the measure button ([onMeasure], spinning while
     * [measuring]) and the action pills ([onAction] gets the index). [selection], [detail] and [onSelect]
     * go to the restart only.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    fun renderDiagnosticsProCard(
        state: DiagnosticsProState, colors: NetModeColors, modifier: Modifier, selection: Set<*>, label: String, detail: Pair<*, *>,
        onAction: (Any?) -> Any?, onChip: (Any?) -> Unit, onMeasure: () -> Unit, onSelect: (Any?) -> Any?, measuring: Boolean,
        expanded: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) {
        val restart = composer.startRestartGroup(1_093_517_624)
        restart.emit {
            // cardBackground wraps the caller's modifier before the padding, so the card colour
            // extends under the padding. Sections sit 12 dp apart.
            Column(ViewUtils.cardBackground(modifier, colors).padding(Dimens.cardPadding.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                BasicText(label, style = heading(colors))
                BasicText(state.summary, style = ViewUtils.textStyle(colors.text, TextSizes.tier6, null))
                BasicText(state.tiersTitle, style = heading(colors))
                // The tiers are copied into a fresh ArrayList before progressList gets them, and
                // the identity mapper passes each tier through as it is.
                ViewUtils.progressList(ArrayList(state.tiers), colors, { it }, Modifier, currentComposer, 0)
                // With no failures, both the failure heading and the chip row are skipped, so no
                // empty section appears. Each chip tap goes to onChip.
                if (state.failures.isNotEmpty()) {
                    BasicText(state.failureTitle, style = heading(colors))
                    ViewUtils.chipRow(state.failures, colors, Modifier, onChip, currentComposer, 0, 0)
                }
                if (expanded) {
                    BasicText(state.techTitle, style = heading(colors))
                    // The tech table is drawn by ContentLambda kind 1 from state and colors,
                    // invoked inline under this same composer.
                    ContentLambda(1, state, colors).invoke(currentComposer, 0)
                }
                BasicText(state.speedTitle, style = heading(colors))
                // The speed rows and the measure button come from TimelineLambda, which is handed
                // measuring and onMeasure.
                TimelineLambda(colors, state, measuring, onMeasure, false).invoke(currentComposer, 0)
                // FlowRowContent runs inside the FlowRow scope, so the action pills wrap onto new
                // lines when they run out of width, 8 dp apart. onAction is handed to it.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { FlowRowContent(state, colors, onAction, 0).invoke(this, currentComposer, 0) }
            }
        }
        // The restart lambda keeps every argument, including selection, detail and onSelect, with
        // changed and defaults, so a rerun receives exactly what this call received.
        restart.endRestartGroup()?.updateScope(
            FormLambda(state, colors, modifier, selection, label, detail, onAction, onChip, onMeasure, onSelect, measuring, expanded, changed, defaults)
                as (Composer, Int) -> Unit,
        )
    }

    /** [title] in a card-coloured box; a tap runs [onClick] while [enabled]. */
    @JvmStatic
    fun renderLabelBox(title: String, colors: NetModeColors, onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) {
        val restart = composer.startRestartGroup(-587_004_311)
        restart.emit {
            // Modifier order matters here: background, then clickable, then padding, so the card
            // colour and the tap target both cover the padding. A null modifier starts from the
            // empty Modifier. A disabled box shows its title in the secondary colour, and
            // clickable with enabled false ignores taps.
            BasicText(
                title,
                ViewUtils.cardBackground(modifier ?: Modifier, colors).clickable(enabled, onClick = onClick)
                    .padding(Dimens.rowPaddingHorizontal, Dimens.rowPaddingVertical),
                ViewUtils.textStyle(if (enabled) colors.text else colors.text2, TextSizes.tier6, FontWeight.Medium),
            )
        }
        // The modifier is kept as passed, null included, so a rerun applies the same fallback.
        restart.endRestartGroup()?.updateScope(LabelBoxLambda(title, colors, onClick, modifier, enabled, changed, defaults) as (Composer, Int) -> Unit)
    }

    /**
     * [title] and [text] over the profiles of [items] to pick one from ([onSelect] gets it; [profile] is
     * marked), then the [primaryLabel] button ([onPrimary]) and the [secondaryLabel] button ([onSecondary]).
     */
    @JvmStatic
    fun renderProfileRows(
        items: List<*>, profile: RegionProfile, title: String, colors: NetModeColors, text: String, primaryLabel: String, secondaryLabel: String,
        modifier: Modifier, onSelect: (Any?) -> Any?, onPrimary: () -> Unit, onSecondary: () -> Unit, composer: Composer, changed: Int,
    ) {
        val restart = composer.startRestartGroup(2_046_315_102)
        restart.emit {
            Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                BasicText(title, style = heading(colors))
                BasicText(text, style = ViewUtils.secondaryTextStyle(colors.text2))
                // Labels follow items one to one: a RegionProfile shows its title and anything
                // else its toString, so a picker index maps straight back into items.
                val labels = items.map { (it as? RegionProfile)?.title ?: it.toString() }
                // indexOf yields -1 when profile is not among items. A pick hands onSelect the
                // item at the chosen index, not the index itself.
                OptionPicker(labels, items.indexOf(profile), colors, { onSelect(items[it]) }, null, currentComposer, 0)
                // Both buttons fill the width, with the filled primary button above the outlined
                // secondary one.
                ViewUtils.filledButton(primaryLabel, colors, onPrimary, Modifier.fillMaxWidth(), currentComposer, 0)
                ViewUtils.outlinedButton(secondaryLabel, colors, onSecondary, Modifier.fillMaxWidth(), currentComposer, 0)
            }
        }
        restart.endRestartGroup()?.updateScope(
            ProfileRowsLambda(items, profile, title, colors, text, primaryLabel, secondaryLabel, modifier, onSelect, onPrimary, onSecondary, changed)
                as (Composer, Int) -> Unit,
        )
    }

    /**
     * A picker over [options] ([onSelect] gets the index), [title] over the table of [data], the lines of
     * [values] and [entries], and [caption] under them.
     */
    @JvmStatic
    fun renderPickerTable(
        options: List<*>, selected: Int, data: Map<*, *>, values: List<*>, entries: List<*>, title: String, profile: RegionProfile,
        caption: String, colors: NetModeColors, modifier: Modifier, onSelect: (Any?) -> Any?, composer: Composer, changed: Int,
    ) {
        val restart = composer.startRestartGroup(-1_731_205_846)
        restart.emit {
            Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Options are shown by toString, and onSelect gets the picked index unchanged.
                // selected marks the current option.
                OptionPicker(options.map { it.toString() }, selected, colors, { onSelect(it) }, null, currentComposer, 0)
                BasicText(title, style = heading(colors))
                // Each map entry becomes a key and value string pair, in the map's own iteration
                // order, for the info table.
                ViewUtils.infoTable(data.map { (key, line) -> key.toString() to line.toString() }, colors, null, currentComposer, 0)
                // values come first, then entries, each on its own line at the smaller tier7 size.
                // Two empty lists add no lines.
                for (line in values + entries) BasicText(line.toString(), style = ViewUtils.textStyle(colors.text, TextSizes.tier7, null))
                BasicText(caption, style = ViewUtils.secondaryTextStyle(colors.text2))
            }
        }
        restart.endRestartGroup()?.updateScope(
            PickerTableLambda(options, selected, data, values, entries, title, profile, caption, colors, modifier, onSelect, changed) as (Composer, Int) -> Unit,
        )
    }
}
