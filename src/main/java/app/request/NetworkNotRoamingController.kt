package app.request

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.WorkInfo

/**
 * A [ConstraintController] for tracking
 * [WorkSpec]s which require a not-roaming network.
 */
internal class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override val reason: Int
        get() = WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY

    override fun isConstrained(state: NetworkState): Boolean {
        return (!state.isConnected || !state.isNotRoaming)
    }

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        // Only specs whose required network type is NOT_ROAMING are handled; for any others isCurrentlyConstrained()
        // returns false.
        return (workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING)
    }

    companion object {
        val TAG: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
