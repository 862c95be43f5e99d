/*
 * Holds wheel-scroll state for the coroutine that receives deltas: channel carries them,
 * receivingJob tracks that coroutine, and each delta reaches the subclass's dispatch.
 */
package ui.motion

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * The mouse-wheel scrolling that kind 10 of app.lambda.CoroutineLambda receives deltas for (foundation's
 * MouseWheelScrollingLogic keeps this state private): [scrollingLogic] is the scrolling logic, [channel]
 * the channel of wheel deltas, [receivingJob] the receiving job, and [dispatch] scrolls by one delta.
 */
abstract class MouseWheelScrollingLogic(@JvmField var scrollingLogic: ScrollController, @JvmField val channel: Channel<WheelDelta>) {
    @JvmField var receivingJob: Job? = null

    abstract suspend fun dispatch(logic: ScrollController, delta: WheelDelta)

    companion object {
        // Static so Java can call the suspend dispatch, passing a Continuation as the last
        // argument.
        @JvmStatic
        suspend fun dispatchDelta(owner: MouseWheelScrollingLogic, logic: ScrollController, delta: WheelDelta) = owner.dispatch(logic, delta)
    }
}
