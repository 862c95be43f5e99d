package app.drops

import theme.NetModeColors
import androidx.compose.runtime.internal.ComposableLambda

/** Probes the content at each [DetailLevel], then with ever more [Drops] at [DetailLevel.MINIMAL],
 *  picks the first [HomeLayoutChoice] whose content fits, reports it through [onChoice] and lays out
 *  the real content with it. If nothing fits, everything is dropped and the content scrolls. */
class AdaptiveLayoutMeasure(
    val expanded: Boolean,
    val onChoice: (HomeLayoutChoice) -> Unit,
    val scale: Float,
    val layoutState: ProbeStep,
    val style: NetModeColors,
    val checked: Boolean,
    val onLayoutChange: (Any?) -> Unit,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val p = p1 as u1.a1_2
        val c = p2 as r2.a_2
        val maxWidth = r2.a_2.h(c.a)
        val looseConstraint = r2.b_2.b(maxWidth, 0, 13)
        val reservedWidth = r2.a_2.g(c.a) - p.G(8f)
        // Narrow widths below 600 units collapse unless expanded is set.
        val collapseContent = !expanded && maxWidth < p.G(600f)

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
            val probe = p.J(ComposableLambda(-1025223478, true, ProbeContent(layoutState, style, level, checked, 0)), "probe-$level")
            // The widest measured child decides whether this level fits.
            val widest = probe.maxOf { (it as u1.h0_2).f(looseConstraint).j }
            if (widest <= reservedWidth) {
                picked = HomeLayoutChoice(level, Drops(false, false, false, false), false)
                break
            }
        }
        if (picked == null) {
            // Starts one step past no drops, since that case was already probed; the loop stops
            // when next() returns null.
            var drops: Drops? = Drops(false, false, false, false).next()
            while (drops != null) {
                val probe = p.J(ComposableLambda(1552133989, true, ProbeContent(layoutState, style, drops, checked, 1)), "probe-min-$drops")
                val widest = probe.maxOf { (it as u1.h0_2).f(looseConstraint).j }
                if (widest <= reservedWidth) {
                    picked = HomeLayoutChoice(DetailLevel.MINIMAL, drops, false)
                    break
                }
                drops = drops.next()
            }
        }
        if (picked == null) {
            // Nothing fit, so every drop is applied and the content scrolls instead.
            picked = HomeLayoutChoice(DetailLevel.MINIMAL, Drops(true, true, true, true), true)
        }
        // Reported before the real content is measured with the same choice.
        onChoice(picked)
        val placeable = (p.J(
            ComposableLambda(1877455458, true, LayoutContent(picked, layoutState, style, checked, onLayoutChange)),
            "content",
        ).first() as u1.h0_2).f(r2.b_2.b(maxWidth, r2.a_2.g(c.a), 5))
        return p.F(maxWidth, r2.a_2.g(c.a), emptyMap<Any?, Any?>(), ContentPlacement(0, placeable, c))
    }
}
