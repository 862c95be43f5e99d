/*
 * Renders one page of journal rows prepared by the caller, followed by the paging bar; Empty is
 * the placeholder line used when there are no rows at all. Rows, labels and callbacks all arrive
 * ready-made, so History only lays them out and reports taps either by index or by row. A row's
 * index is its position within the page it was given, not its position within the whole journal.
 */
package app.category

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectivityStatus
import app.connectivity.UiStrings
import app.drops.JournalRow
import app.netcheck.report.RegionProfile
import app.ui2.ViewUtils
import theme.TextSizes
import theme.NetModeColors

/**
 * A journal page: one row per mode event (icon, mode title, caption; a tap opens its snapshot,
 * the row's detail link its event screen), then "n of N" between the newer and older buttons,
 * each shown only when its label is given.
 */
@Composable
fun History(
    rows: List<JournalRow>, profile: RegionProfile, language: String, colors: NetModeColors, pageLabel: String,
    previousLabel: String?, nextLabel: String?, onDetail: ((JournalRow) -> Any?)?, onRowClick: (Int) -> Unit,
    onPrevious: () -> Any?, onNext: () -> Any?,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // forEachIndexed supplies the index passed to onRowClick, so the handler has to resolve it
        // against this same page of rows.
        rows.forEachIndexed { index, row ->
            Row(
                ViewUtils.cardBackground(Modifier.fillMaxWidth(), colors).clickable(role = Role.Button) { onRowClick(index) }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When getBadgeColor returns null, the icon falls back to the secondary text
                // colour.
                val tint = ConnectivityStatus.getBadgeColor(row.mode, profile, colors.dark, true) ?: colors.text2
                Image(rememberVectorPainter(ConnectivityStatus.getModeIcon(row.mode)), null, Modifier.size(24.dp), colorFilter = ColorFilter.tint(tint))
                // weight(1f) gives the text column all the space left between the icon and the
                // detail link.
                Column(Modifier.weight(1f).padding(start = 12.dp)) {
                    BasicText(ConnectivityStatus.getTitle(row.mode, profile, language), style = ViewUtils.textStyle(colors.text, TextSizes.tier6, FontWeight.Medium))
                    BasicText(row.caption, style = ViewUtils.secondaryTextStyle(colors.text2))
                }
                // A null onDetail hides the detail link entirely, while the row itself stays
                // clickable.
                if (onDetail != null) {
                    BasicText(
                        UiStrings.fullDiagnostics.localize(language) + " \u203a",
                        Modifier.clickable(role = Role.Button) { onDetail(row) }.padding(8.dp),
                        style = ViewUtils.secondaryTextStyle(colors.text),
                    )
                }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // An empty BasicText takes the place of a missing button, so the row always has three
            // children and SpaceBetween keeps the page label between the two ends.
            if (previousLabel != null) ViewUtils.outlinedButton(previousLabel, colors, { onPrevious() }, null, currentComposer, 0) else BasicText("")
            BasicText(pageLabel, style = ViewUtils.secondaryTextStyle(colors.text2))
            if (nextLabel != null) ViewUtils.outlinedButton(nextLabel, colors, { onNext() }, null, currentComposer, 0) else BasicText("")
        }
    }
}

/** A line of text that stands for an empty list. */
@Composable
fun Empty(text: String, modifier: Modifier, style: TextStyle) = BasicText(text, modifier, style = style)
