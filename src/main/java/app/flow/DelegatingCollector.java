package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that forwards each emitted value into a channel.
 */
public final class DelegatingCollector implements FlowCollector {
    public final SendChannel delegate;

    public DelegatingCollector(ProducerScope channel) {
        this.delegate = channel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The send may suspend while the channel has no room. If so, the marker is passed up, and
        // otherwise emit completes with Unit.
        Object objSend = this.delegate.send(obj, continuation);
        return objSend == CoroutineSingletons.COROUTINE_SUSPENDED ? objSend : Unit.INSTANCE;
    }
}
