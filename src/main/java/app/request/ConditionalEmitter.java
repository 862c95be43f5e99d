package app.request;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.ConstraintsState;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

/**
 * Turns a constraint check on source into an Outcome and dispatches it to target.
 */
public final class ConditionalEmitter implements ConstraintListener<Object>
{

    public final ConstraintController source;
    public final ProducerScope target;

    public ConditionalEmitter(ConstraintController constraintcontroller, ProducerScope itemlist)
    {
        source = constraintcontroller;
        target = itemlist;
    }

    /**
     * Constrained values carry the scheduler limit in ConstraintsNotMet; all others get the shared
     * ConstraintsMet. offer, not the Kotlin-only trySend, hands it to the target channel.
     */
    public final void emit(Object obj)
    {
        ConstraintController constraintcontroller = source;
        ConstraintsState outcome = constraintcontroller.isConstrainedValue(obj) ? new ConstraintsState.ConstraintsNotMet(constraintcontroller.getSchedulerLimit()) : ConstraintsState.ConstraintsMet.INSTANCE;
        ((SendChannel)target).offer(outcome);
    }

    @Override
    public final void onConstraintChanged(Object obj)
    {
        emit(obj);
    }
}
