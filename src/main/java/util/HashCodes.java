package util;

/** The step of a generated hashCode that folds in one more boolean field. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(int result, int multiplier, boolean field) {
        return (result + Boolean.hashCode(field)) * multiplier;
    }
}
