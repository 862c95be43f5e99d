/*
 * Pairs a long with a precision flag and stores its quotient and remainder by ten.
 */
package app.lambda;

public final class DecimalValue {
    public static final DecimalValue INSTANCE = new DecimalValue(4611686018427387903L, true);
    public final boolean precise;
    public final long seconds;
    public final long value;
    public final long nanos;

    static {
        new DecimalValue(Long.MAX_VALUE, false);
    }

    /**
     * For 25, seconds is 2 and nanos 5; for -25, Java division truncates and gives -2 and -5.
     */
    public DecimalValue(long value, boolean precise) {
        this.value = value;
        this.precise = precise;
        this.seconds = value / 10;
        this.nanos = value % 10;
    }
}
