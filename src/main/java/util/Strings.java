package util;

/**
 * The string concatenation of EnumEntriesList's bounds message.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(int first, int second, String prefix, String infix) {
        return prefix + first + infix + second;
    }
}
