/*
 * Channel flow operator that runs a transform lambda over its upstream flow inside a new coroutine
 * scope. FlowTransformBlock receives this operator, the downstream collector and the upstream. The
 * scope waits for any children started in it before flowCollect returns.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class FlowTransformOperator extends ChannelFlowOperator {
    /**
     * Stored as a SuspendLambda. The constructor's cast throws if the transform is not one.
     */
    public final SuspendLambda transform;

    public FlowTransformOperator(Function3 transform, Flow flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        super(flow, coroutineContext, capacity, bufferOverflow);
        this.transform = (SuspendLambda) transform;
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlowOperator
    public final ChannelFlow create(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        // Keeps the same transform and upstream, so fusing changes only the context, capacity and
        // overflow.
        return new FlowTransformOperator((Function3) this.transform, this.flow, coroutineContext, capacity, bufferOverflow);
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlowOperator
    public final Object flowCollect(FlowCollector flowCollector, Continuation continuation) {
        Object result = CoroutineScopeKt.coroutineScope(new FlowTransformBlock(this, flowCollector, this.flow), continuation);
        // The suspended marker is passed through; a completed scope reports Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
