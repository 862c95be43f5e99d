package ui.motion

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * The mouse-wheel scrolling that kind 10 of app.lambda.CoroutineLambda receives deltas for (foundation's
 * MouseWheelScrollingLogic keeps this state private): [a] is the scrolling logic, [f] the channel of
 * wheel deltas, [g] the receiving job, and [dispatch] scrolls by one delta.
 */
abstract class w1_2(@JvmField var a: ScrollController, @JvmField val f: Channel<WheelDelta>) {
    @JvmField var g: Job? = null

    abstract suspend fun dispatch(logic: ScrollController, delta: WheelDelta)

    companion object {
        @JvmStatic
        suspend fun c(owner: w1_2, logic: ScrollController, delta: WheelDelta) = owner.dispatch(logic, delta)
    }
}
