package app.request;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.ConstraintsState;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

/**
 * Turns a constraint check on controller into a ConstraintsState and dispatches it to channel.
 */
public final class ConditionalEmitter implements ConstraintListener<Object>
{

    public final ConstraintController controller;
    public final ProducerScope channel;

    public ConditionalEmitter(ConstraintController controller, ProducerScope channel)
    {
        this.controller = controller;
        this.channel = channel;
    }

    /**
     * Constrained values carry the stop reason in ConstraintsNotMet; all others get the shared
     * ConstraintsMet. offer, not the Kotlin-only trySend, hands it to the producer channel.
     */
    public final void emit(Object obj)
    {
        ConstraintController controller = this.controller;
        ConstraintsState outcome = controller.isConstrained(obj) ? new ConstraintsState.ConstraintsNotMet(controller.getReason()) : ConstraintsState.ConstraintsMet.INSTANCE;
        ((SendChannel)channel).offer(outcome);
    }

    @Override
    public final void onConstraintChanged(Object obj)
    {
        emit(obj);
    }
}
