/*
 * On resume, invokeSuspend stores the delivered value, flags the label and re-enters emit on the
 * same collector with a null value. emit then picks up where it stopped.
 */
package app.checks;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended FlowCollector.emit call.
 */
public final class StatefulEmitContinuation extends ContinuationImpl {
    public Object value;
    /**
     * The low bits hold the step to resume at; the sign bit set below marks a re-entry.
     */
    public int label;
    public final FlowCollector collector;
    public StatefulEmitContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
