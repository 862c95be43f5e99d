package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended FlowEmitter.emit call.
 */
public final class EmitContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final FlowEmitter flow;
    public EmitContinuation(FlowEmitter flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Setting the sign bit tells emit this is a resumption from saved state.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
