@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.drops

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The frame callback of an infinite transition's run (kind 8 of app.lambda.CoroutineLambda): each frame
 * plays the transition's animations from the first frame seen, the time divided by the duration
 * scale, or skips them to their end while the scale is 0; a changed scale restarts them. [timeOverride]
 * holds a tooling time that replaces the frame's. The transition keeps its own start time private,
 * so it is kept here per transition.
 */
class InfiniteTransitionFrame(
    private val timeOverride: MutableState<*>,
    private val transition: InfiniteTransition,
    private val scale: Ref.FloatRef,
    private val scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        @Suppress("UNCHECKED_CAST")
        val now = (timeOverride.value as State<Long>?)?.value ?: frameTimeNanos
        val current = scope.coroutineContext.durationScale
        val start = synchronized(starts) { starts[transition] }
        if (start == null || scale.element != current) {
            synchronized(starts) { starts[transition] = now }
            transition.animations.forEach { it.reset() }
            scale.element = current
        }
        if (scale.element == 0f) {
            transition.animations.forEach { it.skipToEnd() }
        } else {
            val playTime = ((now - (start ?: now)) / scale.element).toLong()
            transition.animations.forEach { it.onPlayTimeChanged(playTime) }
        }
    }

    private companion object {
        val starts = WeakHashMap<InfiniteTransition, Long>()
    }
}
