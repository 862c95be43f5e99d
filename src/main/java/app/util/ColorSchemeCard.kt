package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectivityStatus
import app.drops.HomeProState
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.ui2.ViewUtils
import h0.emit
import theme.ColorTokens
import theme.NetModeColors

/**
 * The home card in expert mode, as StatusScreenContent calls it. A placeholder until the home
 * screen's own card lands: the mode and the check line.
 */
fun ColorSchemeCard(
    state: HomeProState, colors: NetModeColors, modifier: Modifier, isTablet: Boolean,
    onAction: (Any?) -> Unit, onOpenCategory: (Any?) -> Unit, composer: Composer, changed: Int,
) = composer.emit { homeCard(state.mode, state.profile, state.language, listOfNotNull(state.checkLine), colors, modifier) }

/** The mode's title over [lines]. */
@Composable
fun homeCard(mode: NetworkMode, profile: RegionProfile, language: String, lines: List<String>, colors: NetModeColors, modifier: Modifier) {
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BasicText(ConnectivityStatus.getTitle(mode, profile, language), style = ViewUtils.textStyle(colors.text, ColorTokens.tier2, FontWeight.SemiBold))
        for (line in lines) BasicText(line, style = ViewUtils.textStyle(colors.text2, ColorTokens.tier6, null))
    }
}
