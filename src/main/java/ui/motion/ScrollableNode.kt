/*
 * Each node gets its own NestedScrollDispatcher when it is constructed, and subclasses supply the
 * suspending stop handler; ScrollStopFling needs nothing else from the node to run a fling.
 */
package ui.motion

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.unit.Velocity

/**
 * A scrollable node as its scroll-stop references (ChecksStateBinder kinds 1 and 2) see it: foundation's
 * ScrollableNode keeps its wheel and trackpad stop handlers and its scrolling logic private.
 * [nestedScrollDispatcher]'s scope runs the fling that [onScrollStopped] starts.
 */
abstract class ScrollableNode {
    @JvmField val nestedScrollDispatcher = NestedScrollDispatcher()

    /** Flings at [velocity]; [kind] is the source the scroll came from. */
    abstract suspend fun onScrollStopped(velocity: Velocity, kind: Int)
}
