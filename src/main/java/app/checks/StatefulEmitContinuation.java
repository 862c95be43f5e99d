package app.checks;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended FlowCollector.emit call.
 */
public final class StatefulEmitContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final FlowCollector flow;
    public StatefulEmitContinuation(FlowCollector flowSource, Continuation continuation) {
        super(continuation);
        this.flow = flowSource;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // The sign bit marks a resumption, so emit reads this state and not its arguments.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
