package app.text;

/**
 * Hash and string building steps shared by several data-class hashCode and toString methods.
 */
public final class Strings {
    private Strings() {
    }

    public static String appendField(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** One hashCode step: (acc + value's hash) * factor. */
    public static int mixString(int acc, int factor, String value) {
        return (acc + value.hashCode()) * factor;
    }

    public static int mixLong(int acc, int factor, long value) {
        return (acc + Long.hashCode(value)) * factor;
    }

    public static int mixList(java.util.List<?> value, int acc, int factor) {
        return (acc + value.hashCode()) * factor;
    }
}
