package app.drops

import theme.NetModeColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import ui.ResultCards

/** Probes the content at each [DetailLevel], then with ever more [Drops] at [DetailLevel.MINIMAL],
 *  picks the first [HomeLayoutChoice] whose content fits, reports it through [onChoice] and lays out
 *  the real content with it. If nothing fits, everything is dropped and the content scrolls. */
class AdaptiveLayoutMeasure(
    val expanded: Boolean,
    val onChoice: (HomeLayoutChoice) -> Unit,
    val scale: Float,
    val layoutState: HomeSimpleState,
    val style: NetModeColors,
    val checked: Boolean,
    val onLayoutChange: (Any?) -> Unit,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as SubcomposeMeasureScope
        val constraints = p2 as Constraints
        val maxWidth = constraints.maxWidth
        val looseConstraint = Constraints(maxWidth = maxWidth)
        // The content fits when its height stays 8 units under the height it is given.
        val reservedHeight = constraints.maxHeight - scope.run { 8.dp.roundToPx() }
        // Narrow widths below 600 units collapse unless expanded is set.
        val collapseContent = !expanded && maxWidth < scope.run { 600.dp.roundToPx() }

        val levelOrder = buildList {
            // A scale of 1.5 or more on collapsed content skips FULL and COMPACT and probes only
            // MINIMAL.
            if (scale < 1.5f || !collapseContent) {
                add(DetailLevel.FULL)
                add(DetailLevel.COMPACT)
            }
            add(DetailLevel.MINIMAL)
        }
        var picked: HomeLayoutChoice? = null
        for (level in levelOrder) {
            // Each probe needs its own key, or its subcomposition would clash with earlier probes.
            val probe = scope.subcompose("probe-$level", composableLambdaInstance(-1025223478, true, DropsSlot(layoutState, style, level, checked, 0)) as @Composable () -> Unit)
            // The tallest measured child decides whether this level fits.
            val tallest = probe.maxOf { it.measure(looseConstraint).height }
            if (tallest <= reservedHeight) {
                picked = HomeLayoutChoice(level, Drops(false, false, false, false), false)
                break
            }
        }
        if (picked == null) {
            // Starts one step past no drops, since that case was already probed; the loop stops
            // when reduce() returns null.
            var drops: Drops? = Drops(false, false, false, false).reduce()
            while (drops != null) {
                val probe = scope.subcompose("probe-min-$drops", composableLambdaInstance(1552133989, true, DropsSlot(layoutState, style, drops, checked, 1)) as @Composable () -> Unit)
                val tallest = probe.maxOf { it.measure(looseConstraint).height }
                if (tallest <= reservedHeight) {
                    picked = HomeLayoutChoice(DetailLevel.MINIMAL, drops, false)
                    break
                }
                drops = drops.reduce()
            }
        }
        if (picked == null) {
            // Nothing fit, so every drop is applied and the content scrolls instead.
            picked = HomeLayoutChoice(DetailLevel.MINIMAL, Drops(true, true, true, true), true)
        }
        // Reported before the real content is measured with the same choice.
        onChoice(picked)
        val placeable = scope.subcompose(
            "content",
            composableLambdaInstance(1877455458, true, HeaderSlot(picked, layoutState, style, checked, onLayoutChange)) as @Composable () -> Unit,
        ).first().measure(Constraints(maxWidth = maxWidth, maxHeight = constraints.maxHeight))
        // Centred vertically in the height it is given.
        @Suppress("UNCHECKED_CAST")
        return scope.layout(maxWidth, constraints.maxHeight, emptyMap(), BranchLambda(0, placeable, constraints) as Placeable.PlacementScope.() -> Unit)
    }
}
