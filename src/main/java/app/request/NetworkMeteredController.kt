package app.request

import app.util.WorkSpec
import network.NetworkState
import trackers.StateTracker
import work.Logger

internal class NetworkMeteredController(tracker: StateTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override val schedulerLimit: Int
        get() = 7

    public override fun isConstrainedValue(state: NetworkState): Boolean {
        // Constrained when disconnected or on an unmetered network.
        return !state.isConnected || !state.isMetered
    }

    override fun accepts(workSpec: WorkSpec): Boolean {
        // Only specs whose required network type is 5 are handled here.
        return (workSpec.constraints.requiredNetworkType == 5)
    }

    companion object {
        val message: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
