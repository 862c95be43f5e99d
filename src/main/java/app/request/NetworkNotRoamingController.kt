package app.request

import app.util.WorkSpec
import network.NetworkState
import trackers.StateTracker
import work.Logger

/**
 * A [ConstraintController] for tracking
 * [WorkSpec]s which require a not-roaming network.
 */
internal class NetworkNotRoamingController(tracker: StateTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override val schedulerLimit: Int
        get() = 7

    override fun isConstrainedValue(state: NetworkState): Boolean {
        return (!state.isConnected || !state.isRoaming)
    }

    override fun accepts(workSpec: WorkSpec): Boolean {
        // Only specs whose required network type is 4 are handled; for any others rejects()
        // returns false.
        return (workSpec.constraints.requiredNetworkType == 4)
    }

    companion object {
        val message: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
