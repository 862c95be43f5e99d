/*
 * Emits the home card by passing a group key and a RowSlot holding every argument to
 * composer.emit. Inside, a SubcomposeLayout measures the card with an AdaptiveLayoutMeasure policy
 * built from the same arguments.
 */
package app.ui.util

import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import app.drops.AdaptiveLayoutMeasure
import app.drops.HomeSimpleState
import app.drops.RowSlot
import compose.emit
import theme.NetModeColors

/**
 * The home card (expert mode off), as StatusScreenContent calls it: the card at the most detail
 * that fits the space it has (AdaptiveLayoutMeasure); a category row opens its sheet.
 */
@Suppress("UNCHECKED_CAST")
fun AdaptiveHomeCard(
    state: HomeSimpleState, colors: NetModeColors, modifier: Modifier, isTablet: Boolean, isWide: Boolean,
    onLayout: ((Any?) -> Unit)?, onOpenCategory: (Any?) -> Unit, composer: Composer, changed: Int,
) = composer.emit(1_673_108_568, RowSlot(state, colors, modifier, isTablet, isWide, onLayout, onOpenCategory, changed)) {
    // Reading fontScale makes a change in the system text size rebuild the policy.
    val scale = LocalDensity.current.fontScale
    // modifier and onLayout are not remember keys, so a new onLayout lambda alone keeps the old
    // policy.
    val measure = remember(state, colors, isTablet, isWide, scale, onOpenCategory) {
        // A null onLayout becomes a no-op callback.
        AdaptiveLayoutMeasure(isWide, onLayout ?: {}, scale, state, colors, isTablet, onOpenCategory)
    }
    // The unchecked cast hands the policy to SubcomposeLayout as its measure function.
    SubcomposeLayout(modifier, measure as SubcomposeMeasureScope.(Constraints) -> MeasureResult)
}
