/*
 * Draws a padded column with the mode's title from ConnectivityStatus.getTitle for mode, profile
 * and language, in tier2 SemiBold. Each line follows in tier6 secondary text, 8 dp apart. An empty
 * lines list leaves the title alone.
 */
package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectivityStatus
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.ui2.ViewUtils
import theme.TextSizes
import theme.NetModeColors

/** The mode's title over [lines]. */
@Composable
fun homeCard(mode: NetworkMode, profile: RegionProfile, language: String, lines: List<String>, colors: NetModeColors, modifier: Modifier) {
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BasicText(ConnectivityStatus.getTitle(mode, profile, language), style = ViewUtils.textStyle(colors.text, TextSizes.tier2, FontWeight.SemiBold))
        for (line in lines) BasicText(line, style = ViewUtils.textStyle(colors.text2, TextSizes.tier6, null))
    }
}
