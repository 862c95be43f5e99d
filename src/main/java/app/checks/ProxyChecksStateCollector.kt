/*
 * The LIFECYCLE kind restarts the SETTINGS collection each time the activity reaches STARTED and
 * cancels it when the activity drops below that state. The SETTINGS kind feeds the monitor's
 * read-only state, wrapped by FlowWrapper, into ProbeFlowCollector and skips any value equal to
 * the one before it.
 */
package app.checks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import app.netmode.FlowWrapper
import app.netmode.ProbeFlowCollector
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.ui.ProxyChecksActivity

/** Collects the monitor's network key into the activity while it is started. */
internal class ProxyChecksStateCollector(
    private val activity: ProxyChecksActivity,
    private val kind: Kind,
) {
    suspend fun collect(): Unit = when (kind) {
        Kind.SETTINGS -> (
            FlowWrapper((activity.appLazy.value as NetModeApp).monitor.readOnlyState, activity, 4)
        ).distinctUntilChanged().collect(ProbeFlowCollector(3, activity))

        // This call suspends until the lifecycle is destroyed, so collect does not return while
        // the activity is alive.
        Kind.LIFECYCLE -> activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ProxyChecksStateCollector(activity, Kind.SETTINGS).collect()
        }
    }

    internal enum class Kind { SETTINGS, LIFECYCLE }
}
