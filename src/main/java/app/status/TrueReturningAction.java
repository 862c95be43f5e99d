package app.status;

import kotlin.jvm.functions.Function0;

/**
 * Wraps an action so that running it always yields {@code true}, whatever
 * the wrapped action returns.
 */
public final class TrueReturningAction implements Function0 {

    /**
     * The wrapped action. Its return value is discarded;
     * {@link #invoke()} always returns {@code Boolean.TRUE}.
     */
    public final Function0 action;
    /**
     * Stored for callers; invoke() ignores it and behaves the same for every mode.
     */
    public final int mode;

    public TrueReturningAction(Function0 other, final int mode) {
        this.mode = mode;
        action = other;
    }

    @Override
    public final Object invoke() {
        action.invoke();
        return Boolean.TRUE;
    }
}
