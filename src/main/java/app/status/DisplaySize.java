package app.status;

import theme.ColorTokens;

/**
 * Display text size variants, each backed by a pair of typography values.
 */
public enum DisplaySize {
    DISPLAY(ColorTokens.tier1),

    DISPLAY_S(ColorTokens.tier2),

    DISPLAY_XS(ColorTokens.tier3);

    /** Typography pair for this size. */
    public final kotlin.Pair styles;

    /**
     * styles is stored as given, with no null check.
     */
    DisplaySize(kotlin.Pair styles) {
        this.styles = styles;
    }
}
