package app.flow;

import app.collectors.SuspendFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended SuspendFlow.emit call.
 */
public final class CollectContinuation extends ContinuationImpl {
    public SuspendFlow collector;
    public Object value;
    public Object result;
    public int label;
    public final SuspendFlow flow;
    public CollectContinuation(SuspendFlow flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so emit continues from this saved state and does not
        // start over.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
