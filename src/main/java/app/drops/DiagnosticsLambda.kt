package app.drops

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.netcheck.report.RegionProfile
import app.netcheck.report.SimpleStateSpec
import app.connectivity.ConnectivityStatus
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import theme.NetModeColors
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import ui.motion.ScrollController
import ui.motion.ScrollHolder
import ui.motion.MouseWheelScrollingLogic

/**
 * Behaviour is chosen by kind, and each branch casts the four slots and p1 to its own types, so a
 * kind needs matching arguments or the casts throw ClassCastException.
 */
class DiagnosticsLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // One rectangle per span, laid side by side and sized by the span's share of the width
                val spans = first as List<SimpleStateSpec>
                val share = second as Map<String, Float>
                val profile = third as RegionProfile
                val colors = fourth as NetModeColors
                val scope = p1 as DrawScope
                val gap = with(scope) { 2.dp.toPx() }
                var x = 0f
                for (span in spans) {
                    // A mode missing from share gives width 0, so that span draws nothing and x
                    // does not move.
                    val width = scope.size.width * (share[span.id.key] ?: 0f)
                    if (width > 0f) {
                        val color = ConnectivityStatus.getBadgeColor(span.modes.first(), profile, colors.dark, true) ?: colors.text2
                        // Each rectangle is cut by the 2 dp gap but never below 1 px; for example,
                        // width 300 px, share 0.25 and a 4 px gap give a 71 px rectangle at x.
                        scope.drawRect(
                            color,
                            topLeft = Offset(x, 0f),
                            size = Size((width - gap).coerceAtLeast(1f), scope.size.height)
                        )
                    }
                    // x moves by the full share, not the trimmed width, so the gap sits between
                    // rectangles and later positions do not drift.
                    x += width
                }
                return Unit
            }
            1 -> {
                // Frame callback of an infinite transition's run: the transition keeps its start
                // time and its children's restart flags private, so InfiniteTransitionFrame plays the frame.
                InfiniteTransitionFrame(first as MutableState<*>, second as InfiniteTransition, third as Ref.FloatRef, fourth as CoroutineScope, kind)
                    .invoke(p1 as Long)
                return Unit
            }
            2 -> {
                // Scrolls by the animated delta and cancels once the scroll stops consuming it
                val previous = first as Ref.FloatRef
                val scrollScope = second as ScrollScope
                val velocity = third as Ref.FloatRef
                val animation = p1 as AnimationScope<Float, AnimationVector1D>
                // delta is only the change since the last frame, because previous is updated after
                // the scroll.
                val delta = animation.value - previous.element
                val consumed = scrollScope.scrollBy(delta)
                previous.element = animation.value
                velocity.element = animation.velocity
                // More than half a pixel left unconsumed means the scroll stopped taking the
                // delta, so the animation is flagged off and cancelled.
                if (abs(delta - consumed) > 0.5f) {
                    animation.cancelAnimation()
                }
                return Unit
            }
            else -> {
                val consumedSoFar = first as Ref.FloatRef
                val scrollLogic = second as MouseWheelScrollingLogic
                val scrollScope = third as ScrollHolder
                val shouldStop = fourth as (Float) -> Boolean
                val animation = p1 as AnimationScope<Float, AnimationVector1D>
                val delta = animation.value - consumedSoFar.element
                // A delta that is not low is scrolled. If the unconsumed rest is not low either,
                // the animation stops before consumedSoFar advances.
                if (!isLowScrollingDelta(delta)) {
                    if (!isLowScrollingDelta(delta - scrollLogic.scrollingLogic.dispatch(scrollScope, delta))) {
                        animation.cancelAnimation()
                        return Unit
                    }
                    consumedSoFar.element += delta
                }
                // This check runs with the running total on every frame, including frames that
                // skipped the scroll.
                if (shouldStop(consumedSoFar.element)) {
                    animation.cancelAnimation()
                }
                return Unit
            }
        }
    }
}

/** A wheel delta too small to scroll (or none at all). */
private fun isLowScrollingDelta(delta: Float) = delta.isNaN() || abs(delta) < 0.5f

/** Scrolls [delta] through [scope] as user input (source 1), in the scroll direction; gives what was consumed. */
private fun ScrollController.dispatch(scope: ScrollHolder, delta: Float): Float =
    toFloat(fromUnits(scope.scrollBy(1, toUnits(toOffset(delta)))))
