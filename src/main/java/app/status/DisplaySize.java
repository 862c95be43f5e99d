package app.status;

import theme.ColorTokens;

/**
 * Display text size variants, each backed by a pair of typography values.
 */
public enum DisplaySize {
    DISPLAY(ColorTokens.display),

    DISPLAY_S(ColorTokens.displaySmall),

    DISPLAY_XS(ColorTokens.displayExtraSmall);

    /** Typography pair for this size. */
    public final v6.i_2 styles;

    /**
     * styles is stored as given, with no null check.
     */
    DisplaySize(v6.i_2 styles) {
        this.styles = styles;
    }
}
