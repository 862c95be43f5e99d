package app.request

import androidx.lifecycle.i0_2
import app.util.WorkSpec
import channels.BufferOverflow
import coroutine.context.EmptyContext
import flow.Flow
import trackers.StateTracker
import work.Constraints

abstract class ConstraintController<T>(
    private val mTracker: StateTracker<out T>
) : RouteFilter {

    protected abstract val schedulerLimit: Int
    protected abstract fun isConstrainedValue(state: T): Boolean

    /**
     * Rejects only work that needs this constraint while the tracker's current state is
     * constrained.
     */
    override fun rejects(workSpec: WorkSpec): Boolean {
        return accepts(workSpec) && isConstrainedValue(mTracker.currentState())
    }

    override fun buildResult(constraints: Constraints): Flow<*> {
        return Flow(i0_2(this, null, 6), EmptyContext, -2, BufferOverflow.SUSPEND)
    }
}
