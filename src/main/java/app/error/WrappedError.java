/*
 * InvalidInputException subtype that keeps a message and its underlying cause.
 */
package app.error;

public final class WrappedError extends InvalidInputException {
    public WrappedError(String message, Throwable cause) {
        super(message, cause);
    }
}
