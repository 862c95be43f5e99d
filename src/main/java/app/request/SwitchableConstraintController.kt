package app.request

import android.os.Build
import app.util.WorkSpec
import network.NetworkState
import trackers.SimpleTracker
import trackers.StateTracker

class SwitchableConstraintController : ConstraintController<Any?> {
    private val mType: Int
    private val mSchedulerLimit: Int

    internal constructor(tracker: StateTracker<*>, type: Int) : super(tracker) {
        this.mType = type
        // Types 2 and 3 give 7, type 4 gives 9, and any other type gives 6.
        this.mSchedulerLimit = if (type != 2) if (type != 3) if (type != 4) 6 else 9 else 7 else 7
    }

    internal constructor(tracker: SimpleTracker) : super(tracker) {
        this.mType = 1
        this.mSchedulerLimit = 5
    }

    override val schedulerLimit: Int
        get() = mSchedulerLimit

    /**
     * Types 2 and 3 expect a NetworkState; every other type expects a Boolean and is constrained
     * when it is false.
     */
    public override fun isConstrainedValue(t: Any?): Boolean {
        when (mType) {
            2 -> {
                val state = t as NetworkState

                return (!state.isConnected || !state.isValidated)
            }

            3 -> {
                val state = t as NetworkState

                return (!state.isConnected || state.isMetered)
            }

            else -> return !(t as Boolean)
        }
    }

    override fun accepts(workSpec: WorkSpec): Boolean {
        when (mType) {
            0 -> return workSpec.constraints.requiresCharging
            1 -> return workSpec.constraints.requiresBatteryNotLow
            2 -> return workSpec.constraints.requiredNetworkType == 2
            // From API 30, type 3 also accepts required network type 6.
            3 -> return workSpec.constraints.requiredNetworkType == 3 || Build.VERSION.SDK_INT >= 30 && workSpec.constraints.requiredNetworkType == 6
        }
        // Any other type, including 4, checks storage-not-low.
        return workSpec.constraints.requiresStorageNotLow
    }
}
