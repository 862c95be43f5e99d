/*
 * Cancellation exception with a message but no stack trace, which keeps creating it cheap.
 */
package app.flow;

import java.util.concurrent.CancellationException;

public final class FlowCancelledException extends CancellationException {
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public FlowCancelledException(String message) {
        super(message);
    }
}
