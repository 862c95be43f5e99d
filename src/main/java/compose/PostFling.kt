/*
 * Bridges a packed pair of velocities to a NestedScrollConnection's suspending onPostFling and
 * returns that call's result unchanged.
 */
package compose

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity

/**
 * The post-fling step that ui.motion.FlingContinuation suspends in, on a nested-scroll connection:
 * [onPostFling] takes the consumed and available velocities packed as the Java frame holds them (x high, y low)
 * and hands them to the connection's onPostFling, a value-class member Java cannot call.
 */
class PostFling(@JvmField val connection: NestedScrollConnection) {
    suspend fun onPostFling(consumed: Long, available: Long): Any? = connection.onPostFling(velocity(consumed), velocity(available))

    /**
     * Takes x from the high 32 bits and y from the low 32 bits, both as raw float bits, so a
     * packed 0 gives Velocity(0f, 0f).
     */
    private fun velocity(packed: Long) = Velocity(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))
}
