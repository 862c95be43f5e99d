package app.text;

/**
 * String building that R8 outlined from data-class toString methods.
 */
public final class Strings {
    private Strings() {
    }

    public static String appendField(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
