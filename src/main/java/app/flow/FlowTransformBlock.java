/*
 * Holds an operator, a downstream collector and an upstream flow, and runs as a two-argument
 * suspend block. When invoked, it applies transformLatest with the operator's transform to the
 * upstream and collects the result into the collector. The scope argument is ignored. The
 * continuation goes straight to collect, so the block suspends until that collection ends.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The block that FlowTransformOperator.flowCollect runs in coroutineScope: it collects the upstream
 * into the collector through kotlinx's own transformLatest with the operator's transform.
 */
public final class FlowTransformBlock implements Function2 {
    public final FlowTransformOperator operator;
    public final FlowCollector collector;
    public final Flow upstream;

    public FlowTransformBlock(FlowTransformOperator operator, FlowCollector collector, Flow upstream) {
        this.operator = operator;
        this.collector = collector;
        this.upstream = upstream;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The collection is the block's last step, so it runs on the block's own continuation.
        return FlowKt.transformLatest(this.upstream, (Function3) this.operator.transform).collect(this.collector, (Continuation) continuation);
    }
}
