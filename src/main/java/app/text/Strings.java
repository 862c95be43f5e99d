/*
 * Every mix step computes (acc + hash of value) * factor, so a hashCode folds its fields in one
 * after another, and the concat and appendField helpers build the matching toString text. Int
 * arithmetic wraps silently on overflow.
 */
package app.text;

/**
 * Hash and string building steps shared by several data-class hashCode and toString methods.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * Returns the builder's whole text after the append, and the value and end stay in the builder
     * for the next field.
     */
    public static String appendField(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** One hashCode step: (acc + value's hash) * factor. */
    public static int mixString(int acc, int factor, String value) {
        // A null value throws NullPointerException here.
        return (acc + value.hashCode()) * factor;
    }

    public static int mixLong(int acc, int factor, long value) {
        return (acc + Long.hashCode(value)) * factor;
    }

    /**
     * Unlike mixString and mixLong, this takes the value first, and so do mixFloat and mixInt, so
     * each call must follow its own signature.
     */
    public static int mixList(java.util.List<?> value, int acc, int factor) {
        return (acc + value.hashCode()) * factor;
    }

    /** One hashCode step for a float: (acc + Float.hashCode(value)) * factor. */
    public static int mixFloat(float value, int acc, int factor) {
        return (acc + Float.hashCode(value)) * factor;
    }

    /** One hashCode step for a boolean: (acc + Boolean.hashCode(value)) * factor. */
    public static int mixBoolean(int acc, int factor, boolean value) {
        return (acc + Boolean.hashCode(value)) * factor;
    }

    /** (acc + value) * factor. */
    public static int mixInt(int value, int acc, int factor) {
        // Example: mixInt(3, 1, 31) gives (1 + 3) * 31 = 124.
        return (acc + value) * factor;
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** The string concatenation of EnumEntriesList's bounds message. */
    public static String concat(int first, int second, String prefix, String infix) {
        // Example: concat(0, 5, "a", "b") gives "a0b5".
        return prefix + first + infix + second;
    }
}
