/*
 * Applies the METERED network requirement: work whose spec requires NetworkType.METERED is
 * constrained while the tracked NetworkState is disconnected or unmetered, with the connectivity
 * stop reason.
 */
package app.request

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.WorkInfo

internal class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override val reason: Int
        get() = WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY

    public override fun isConstrained(state: NetworkState): Boolean {
        // Example: connected unmetered Wi-Fi gives false or true, so true and the work waits;
        // connected and metered gives false.
        return !state.isConnected || !state.isMetered
    }

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        // Only specs whose required network type is METERED are handled here.
        return (workSpec.constraints.requiredNetworkType == NetworkType.METERED)
    }

    companion object {
        val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
