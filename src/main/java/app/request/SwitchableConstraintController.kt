/*
 * One controller class covering several WorkManager constraints, selected by an integer type fixed
 * at construction. Judging by hasConstraint, 0 is charging, 1 battery not low, 2 connected, 3
 * unmetered, and any other value storage not low. The type picks the stop reason, how the WorkSpec
 * is read, and how the tracker state is interpreted.
 */
package app.request

import android.os.Build
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType
import androidx.work.WorkInfo

class SwitchableConstraintController : ConstraintController<Any?> {
    private val mType: Int
    private val mReason: Int

    internal constructor(tracker: ConstraintTracker<*>, type: Int) : super(tracker) {
        this.mType = type
        // Types 2 and 3 give CONNECTIVITY, type 4 gives STORAGE_NOT_LOW, and any other type gives CHARGING.
        this.mReason = if (type != 2) if (type != 3) if (type != 4) WorkInfo.STOP_REASON_CONSTRAINT_CHARGING else WorkInfo.STOP_REASON_CONSTRAINT_STORAGE_NOT_LOW else WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY else WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY
    }

    /**
     * Fixes type 1 with the battery-not-low stop reason, bypassing the type-to-reason mapping of
     * the other constructor.
     */
    internal constructor(tracker: BatteryNotLowTracker) : super(tracker) {
        this.mType = 1
        this.mReason = WorkInfo.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW
    }

    override val reason: Int
        get() = mReason

    /**
     * Types 2 and 3 expect a NetworkState; every other type expects a Boolean state and is
     * constrained when it is false.
     */
    public override fun isConstrained(t: Any?): Boolean {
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

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        when (mType) {
            0 -> return workSpec.constraints.requiresCharging()
            1 -> return workSpec.constraints.requiresBatteryNotLow()
            2 -> return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
            // From API 30, type 3 also accepts TEMPORARILY_UNMETERED.
            3 -> return workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && workSpec.constraints.requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED
        }
        // Reached for type 4 and any type outside 0 to 3.
        return workSpec.constraints.requiresStorageNotLow()
    }
}
