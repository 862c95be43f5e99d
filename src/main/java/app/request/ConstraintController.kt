/*
 * Base for WorkManager constraint checks: a subclass supplies a stop reason, decides whether a
 * tracker state is constrained, and says which WorkSpecs need the constraint; track wraps a
 * SuspendDispatcher built from this controller in a callbackFlow.
 */
package app.request

import app.lambda.SuspendDispatcher
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.Constraints

abstract class ConstraintController<T>(
    internal val tracker: ConstraintTracker<out T>
) : RouteFilter {

    protected abstract val reason: Int
    protected abstract fun isConstrained(state: T): Boolean

    /**
     * True only for work that needs this constraint while the tracker's current state is
     * constrained.
     */
    override fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean {
        // hasConstraint runs first, so the tracker state is read only for specs that need this
        // constraint.
        return hasConstraint(workSpec) && isConstrained(tracker.state)
    }

    override fun track(constraints: Constraints): Flow<*> {
        @Suppress("UNCHECKED_CAST")
        return callbackFlow(SuspendDispatcher(this, 6) as suspend ProducerScope<Any?>.() -> Unit)
    }
}
