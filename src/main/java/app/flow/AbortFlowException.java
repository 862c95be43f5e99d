/*
 * Cancellation thrown to stop collecting a flow early. It carries the collector that asked for the
 * stop.
 */
package app.flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowException extends CancellationException {
    public final transient Object owner;

    public AbortFlowException(FlowCollector flowCollector) {
        super("Flow was aborted, no more elements needed");
        this.owner = flowCollector;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // No stack is captured, so creating and throwing this exception stays cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
