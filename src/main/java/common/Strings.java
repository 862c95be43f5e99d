package common;

/**
 * Hash and string steps shared by data-class hashCode and toString methods.
 */
public final class Strings {
    private Strings() {
    }

    /** One hashCode step: (acc + value's hash) * factor. */
    public static int mixString(int acc, int factor, String value) {
        return (acc + value.hashCode()) * factor;
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
