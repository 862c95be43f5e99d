/*
 * Flow collector that forwards each emitted value into a channel, so a flow can feed a producer.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatingCollector implements FlowCollector {
    public final SendChannel channel;

    public DelegatingCollector(ProducerScope channel) {
        this.channel = channel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // send suspends while the channel cannot take the value. The suspended marker is passed up
        // unchanged; otherwise Unit reports delivery.
        Object result = this.channel.send(value, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
