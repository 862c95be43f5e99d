/*
 * Three navigation layout modes with two shared widths, expanded 360 and rail 80, set in the
 * static initializer.
 */
package app.status;


/**
 * Adaptive navigation layout modes.
 */
public enum NavLayout {
    PHONE,
    RAIL,
    TWO_PANE;

    public static final Object spacingHelper = new Object();
    public static final float expandedWidth;
    public static final float railWidth;

    static {
        expandedWidth = 360;
        railWidth = 80;
    }

}
