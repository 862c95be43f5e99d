package app.request;

import channel.ItemList;
import channel.ProbeEntry;
import state.Absent;
import state.Outcome;
import state.Present;

/**
 * Turns a constraint check on source into an Outcome and dispatches it to target.
 */
public final class ConditionalEmitter
{

    public final ConstraintController source;
    public final ItemList target;

    public ConditionalEmitter(ConstraintController constraintcontroller, ItemList itemlist)
    {
        source = constraintcontroller;
        target = itemlist;
    }

    /**
     * Constrained values carry the scheduler limit in Present; all others get the shared Absent.
     * The target must be a ProbeEntry or the cast throws.
     */
    public final void emit(Object obj)
    {
        ConstraintController constraintcontroller = source;
        Outcome outcome = constraintcontroller.isConstrainedValue(obj) ? new Present(constraintcontroller.getSchedulerLimit()) : Absent.INSTANCE;
        ((ProbeEntry)target).dispatch(outcome);
    }
}
