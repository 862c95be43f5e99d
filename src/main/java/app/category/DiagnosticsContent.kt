/*
 * Lays out the diagnostics screen as one scrolling column. It shows a heading for the current
 * mode, then a card per tier from ResultFormatter holding a progress row and one ProbeRow for each
 * probe, then the speed heading, the last figures when a result exists, and the measure button.
 * The composable only reads its inputs: measuring starts through onMeasure, and its progress comes
 * back in through running and result.
 */
package app.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectivityReport
import app.connectivity.ResultFormatter
import app.connectivity.StatusInput
import app.connectivity.UiStrings
import app.drops.OptionalTextLambda
import app.drops.ProbeLine
import app.netcheck.report.RegionProfile
import app.speedtest.SpeedTestReport
import app.lambda.BoundLambda
import app.ui2.ViewUtils
import theme.AccentColor
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors

/**
 * The diagnostics tab: the last check's tiers, each with its probes' lines, then the speed section
 * (the last measurement's ResultFormatter rows and the measure button, spinning while it runs).
 */
@Composable
internal fun DiagnosticsContent(
    input: StatusInput, profile: RegionProfile, language: String, colors: NetModeColors, running: Boolean,
    result: SpeedTestReport?, onMeasure: () -> Unit,
) {
    // A single heading style is shared by the tier title and the speed heading.
    val heading = ViewUtils.textStyle(colors.text, TextSizes.tier5, FontWeight.SemiBold)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Dimens.screenPadding.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BasicText(ConnectivityReport.formatTierTitle(input.mode, language), style = heading)
        for (tier in ResultFormatter.tierDetails(input.verdict, profile, language)) {
            Column(ViewUtils.cardBackground(Modifier, colors).padding(Dimens.cardPadding.dp), Arrangement.spacedBy(8.dp)) {
                ViewUtils.progressRow(tier.row, colors, Modifier, currentComposer, 0)
                // The cast assumes that tierDetails fills probes with ProbeLine values; any other
                // element throws ClassCastException.
                for (line in tier.probes) ProbeRow(line as ProbeLine, colors)
            }
        }
        BasicText(UiStrings.speed.localize(language), style = heading)
        // With no result yet, the table is left out and the button comes straight after the speed
        // heading.
        if (result != null) {
            val rows = ResultFormatter.speedRows(result, language)
            // Each row pairs its title with its value and caption joined by a middle dot, dropping
            // whichever is null. A value of "42 Mbps" with a null caption gives just "42 Mbps",
            // and both null give an empty string.
            ViewUtils.infoTable(rows.map { it.title to listOfNotNull(it.value, it.caption).joinToString(" · ") }, colors, null, currentComposer, 0)
        }
        // running sets both the label and the button's busy flag, so the text reads as measuring
        // while the spinner shows.
        val label = if (running) UiStrings.measuring else UiStrings.measureSpeed
        // The measure button, with no line of text above it (the heading and the figures come first).
        OptionalTextLambda(null, label.localize(language), running, colors, onMeasure, false).invoke(currentComposer, 0)
    }
}

/** A probe's line: a dot green when it answered, its title, under it its outcome and timing. */
@Composable
private fun ProbeRow(line: ProbeLine, colors: NetModeColors) {
    val small = ViewUtils.secondaryTextStyle(colors.text2)
    // The row's semantics come from a BoundLambda bound to this line, and the cast assumes that it
    // is a semantics block.
    Row(Modifier.semantics(properties = BoundLambda(1, line) as SemanticsPropertyReceiver.() -> Unit), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The dot's colour depends only on ok: green when it is true, red otherwise.
        Box(Modifier.size(Dimens.dot.dp).background(if (line.ok) AccentColor.GREEN.color else AccentColor.RED.color, CircleShape))
        Column {
            BasicText(line.title, style = ViewUtils.secondaryTextStyle(colors.text))
            // Outcome and timing are joined the same way as the speed rows, so a null timing
            // leaves just the outcome.
            BasicText(listOfNotNull(line.outcome, line.timing).joinToString(" · "), style = small)
        }
    }
}
