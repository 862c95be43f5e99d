package app.status;

/**
 * Wraps an action so that running it always yields {@code true}, whatever
 * the wrapped action returns.
 */
public final class TrueReturningAction implements i7.a_2 {

    /**
     * The wrapped action. Its return value is discarded;
     * {@link #a()} always returns {@code Boolean.TRUE}.
     */
    public final i7.a_2 action;
    /**
     * Stored for callers; a() ignores it and behaves the same for every mode.
     */
    public final int mode;

    public TrueReturningAction(i7.a_2 other, final int mode) {
        this.mode = mode;
        action = other;
    }

    @Override
    public final Object a() {
        action.a();
        return Boolean.TRUE;
    }
}
