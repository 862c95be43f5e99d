package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Saved state for a suspended FlowCollector.emit call.
 */
public final class EmitContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final FlowCollector collector;
    public EmitContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Setting the sign bit tells emit this is a resumption from saved state.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
