/*
 * Wraps one call of node.onScrollStopped as a suspend function on a CoroutineScope so it can be
 * launched; the completion argument is never stored and the scope goes unused.
 */
package ui.motion

import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine a scroll stop launches: [node] flings at [velocity]; [kind] tells the source. */
class ScrollStopFling(
    private val node: ScrollableNode,
    private val velocity: Velocity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = node.onScrollStopped(velocity, kind)
}
