package ui.motion

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.unit.Velocity

/**
 * A scrollable node (foundation's, internal there) as its scroll-stop references see it: [S] is its
 * nested-scroll dispatcher, whose scope runs the fling that [onScrollStopped] starts.
 */
abstract class j1 {
    @JvmField val S = NestedScrollDispatcher()

    /** Flings at [velocity]; [kind] is the source the scroll came from. */
    abstract suspend fun onScrollStopped(velocity: Velocity, kind: Int)
}
