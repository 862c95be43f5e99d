package app.ui.util

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.drops.HomeSimpleState
import app.util.homeCard
import h0.emit
import theme.NetModeColors

/**
 * The home card (expert mode off), as StatusScreenContent calls it. A placeholder until the home
 * screen's own card lands: the mode, the check line and the "not working" callout.
 */
fun ActionRow(
    state: HomeSimpleState, colors: NetModeColors, modifier: Modifier, isTablet: Boolean, isWide: Boolean,
    onLayout: ((Any?) -> Unit)?, onOpenCategory: (Any?) -> Unit, composer: Composer, changed: Int,
) = composer.emit { homeCard(state.mode, state.profile, state.language, listOfNotNull(state.checkLine, state.callout), colors, modifier) }
