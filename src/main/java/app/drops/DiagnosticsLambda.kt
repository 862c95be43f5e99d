package app.drops

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.netcheck.report.RegionProfile
import app.netcheck.report.SimpleStateSpec
import app.widgets.modeColor
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import theme.NetModeColors
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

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
                    val width = scope.size.width * (share[span.mode] ?: 0f)
                    if (width > 0f) {
                        val color = modeColor(span.mode, profile, colors)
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
                // Frame callback: restarts the children when needed, then moves them to the current play time
                val toolingState = first as MutableState
                val transition = second as u.q_2
                val durationScale = third as Ref.FloatRef
                val scope = fourth as CoroutineScope
                val frameTime = p1 as Long
                val overrideTime = toolingState.value as State?
                val currentTime = if (overrideTime != null) (overrideTime.value as Number).toLong() else frameTime
                val animations = transition.a
                // While transition.c is Long.MIN_VALUE or the scale read from scope has changed,
                // transition.c is reset to this frame and every child gets n, so each child
                // re-bases its o below.
                if (transition.c == Long.MIN_VALUE || durationScale.element != u.f.f(scope.f())) {
                    transition.c = frameTime
                    val content = animations.i
                    val size = animations.k
                    for (index in 0 until size) {
                        (content[index] as u.o_2).n = true
                    }
                    durationScale.element = u.f.f(scope.f())
                }
                val scale = durationScale.element
                // With a zero scale every child jumps straight to l.c, which also avoids dividing
                // by zero.
                if (scale == 0f) {
                    val content = animations.i
                    val size = animations.k
                    for (index in 0 until size) {
                        val animation = content[index] as u.o_2
                        val target = animation.l.c
                        animation.k.value = target
                        animation.n = true
                    }
                } else {
                    // For example, 1000 elapsed with a scale of 2 gives a play time of 500.
                    val playTime = ((currentTime - transition.c) / scale).toLong()
                    val content = animations.i
                    val size = animations.k
                    var allFinished = true
                    for (index in 0 until size) {
                        val animation = content[index] as u.o_2
                        if (!animation.m) {
                            animation.p.b.value = false
                            // A flagged child takes the current play time as its origin, so its
                            // elapsed time starts at 0.
                            if (animation.n) {
                                animation.n = false
                                animation.o = playTime
                            }
                            val elapsed = playTime - animation.o
                            val value = animation.l.b(elapsed)
                            animation.k.value = value
                            animation.m = animation.l.g(elapsed)
                        }
                        if (!animation.m) {
                            allFinished = false
                        }
                    }
                    // d is true while any child still has m false.
                    transition.d.value = !allFinished
                }
                return Unit
            }
            2 -> {
                // Scrolls by the animated delta and cancels once the scroll stops consuming it
                val previous = first as Ref.FloatRef
                val scrollScope = second as w.m1_2
                val velocity = third as Ref.FloatRef
                val animation = p1 as u.b_2
                // delta is only the change since the last frame, because previous is updated after
                // the scroll.
                val delta = (animation.e.value as Number).toFloat() - previous.element
                val consumed = scrollScope.a(delta)
                previous.element = (animation.e.value as Number).toFloat()
                velocity.element = ((animation.a.j as r7.e_2).b(animation.f_2) as Number).toFloat()
                // More than half a pixel left unconsumed means the scroll stopped taking the
                // delta, so the animation is flagged off and cancelled.
                if (abs(delta - consumed) > 0.5f) {
                    animation.i.value = false
                    animation.d.invoke()
                }
                return Unit
            }
            else -> {
                val consumedSoFar = first as Ref.FloatRef
                val scrollLogic = second as w.t0_2
                val scrollScope = third as w.o1_2
                val shouldStop = fourth as w.q0_2
                val animation = p1 as u.b_2
                val valueState = animation.e
                val cancel = animation.d
                val running = animation.i
                val delta = (valueState.value as Number).toFloat() - consumedSoFar.element
                // When w.u0_2.a rejects delta, it is scrolled. If the unconsumed rest is also
                // rejected, the animation stops before consumedSoFar advances.
                if (!w.u0_2.a(delta)) {
                    if (!w.u0_2.a(delta - scrollLogic.e(scrollScope, delta))) {
                        running.value = false
                        cancel.invoke()
                        return Unit
                    }
                    consumedSoFar.element += delta
                }
                // This check runs with the running total on every frame, including frames that
                // skipped the scroll.
                if (shouldStop.b(consumedSoFar.element) as Boolean) {
                    running.value = false
                    cancel.invoke()
                }
                return Unit
            }
        }
    }
}
