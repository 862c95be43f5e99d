package b;

/**
 * Steps that R8 outlined from data-class hashCode and toString methods.
 */
public final class p_2 {
    private p_2() {
    }

    /** One hashCode step: {@code (acc + Long.hashCode(value)) * multiplier}. */
    public static int f(int acc, int multiplier, long value) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** One hashCode step for a float: {@code (acc + Float.hashCode(value)) * multiplier}. */
    public static int e(float value, int acc, int multiplier) {
        return (acc + Float.hashCode(value)) * multiplier;
    }

    /** The end of a toString: {@code builder.append(value).append(end).toString()}. */
    public static String q(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** One hashCode step for a boolean: {@code (acc + Boolean.hashCode(value)) * multiplier}. */
    public static int h(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }
}
