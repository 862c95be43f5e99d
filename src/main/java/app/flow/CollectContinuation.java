/*
 * Stores the resume outcome, flags the label and calls emit on the wrapped collector with a null
 * value, which resumes from the saved step. collector and value are slots kept across the
 * suspension.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Saved state for a suspended FlowCollector.emit call.
 */
public final class CollectContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public Object value;
    public Object result;
    public int label;
    /**
     * The collector whose emit call this object resumes.
     */
    public final FlowCollector flow;
    public CollectContinuation(FlowCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
