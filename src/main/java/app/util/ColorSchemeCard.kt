package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.currentComposer
import app.probe.ui.ProbeUtils
import app.status.CategoryRow
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectivityStatus
import app.drops.ComposableSlot
import app.drops.HomeProState
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.ui2.ViewUtils
import h0.emit
import theme.ColorTokens
import theme.NetModeColors
import ui.ResultCards

/**
 * The home card in expert mode, as StatusScreenContent calls it: the mode and the check line, the
 * tiers, the failure kinds, the categories (a row opens its sheet), the connection and the actions
 * (tech checks, speed test, export: [onAction] gets the index).
 */
@Suppress("UNCHECKED_CAST")
fun ColorSchemeCard(
    state: HomeProState, colors: NetModeColors, modifier: Modifier, isTablet: Boolean,
    onAction: (Any?) -> Unit, onOpenCategory: (Any?) -> Unit, composer: Composer, changed: Int,
) = composer.emit {
    Column(modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        homeCard(state.mode, state.profile, state.language, listOfNotNull(state.checkLine), colors, Modifier)
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            section(state.tiersTitle, colors)
            ComposableSlot(state, colors, 1).invoke(currentComposer, 0)
            if (state.failures.isNotEmpty()) {
                section(state.failureTitle, colors)
                ViewUtils.chipRow(state.failures, colors, Modifier, null, currentComposer, 0, 8)
            }
            section(state.categoriesTitle, colors)
            ProbeUtils.CategoryRows(state.categories as List<CategoryRow>, colors, Modifier) { onOpenCategory(it) }
            section(state.connectionTitle, colors)
            ComposableSlot(state, colors, 0).invoke(currentComposer, 0)
            state.actions.forEachIndexed { index, label -> ViewUtils.outlinedButton(label as String, colors, { onAction(index) }, Modifier, currentComposer, 0) }
        }
    }
}

@Composable
private fun section(title: String, colors: NetModeColors) =
    ResultCards.SectionHeader(title, colors, currentComposer, 0)

/** The mode's title over [lines]. */
@Composable
fun homeCard(mode: NetworkMode, profile: RegionProfile, language: String, lines: List<String>, colors: NetModeColors, modifier: Modifier) {
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BasicText(ConnectivityStatus.getTitle(mode, profile, language), style = ViewUtils.textStyle(colors.text, ColorTokens.tier2, FontWeight.SemiBold))
        for (line in lines) BasicText(line, style = ViewUtils.textStyle(colors.text2, ColorTokens.tier6, null))
    }
}
