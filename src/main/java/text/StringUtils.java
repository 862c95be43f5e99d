/*
 * Replaces every dot in a name with one character, e.g. a.b.C with '/' gives a/b/C.
 */
package text;

/**
 * String.replace('.', c), for the JVM type-descriptor writer.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String replaceDots(String name, char replacement) {
        return name.replace('.', replacement);
    }
}
