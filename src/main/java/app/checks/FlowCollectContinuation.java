/*
 * When the awaited step finishes, invokeSuspend stores the outcome and calls
 * ProbeFlowCollector.emit again with a null value. emit then continues from the saved label
 * instead of starting over.
 */
package app.checks;

import app.netmode.ProbeFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended ProbeFlowCollector.emit call.
 */
public final class FlowCollectContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final ProbeFlowCollector owner;

    public FlowCollectContinuation(ProbeFlowCollector resultCollector, Continuation continuation) {
        super(continuation);
        this.owner = resultCollector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // The sign bit marks this as a resumption rather than a fresh call, and the low bits keep
        // the step number.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
