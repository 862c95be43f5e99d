package util;

/**
 * A hashCode step shared by data-class hashCode methods.
 */
public final class ComposeUtil {
    private ComposeUtil() {
    }

    /** (acc + value) * factor. */
    public static int mixInt(int value, int acc, int factor) {
        return (acc + value) * factor;
    }
}
