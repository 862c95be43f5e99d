package app.status;

import theme.TextSizes;

/**
 * Display text size variants, each backed by a pair of typography values.
 */
public enum DisplaySize {
    DISPLAY(TextSizes.tier1),

    DISPLAY_S(TextSizes.tier2),

    DISPLAY_XS(TextSizes.tier3);

    /** Typography pair for this size. */
    public final kotlin.Pair styles;

    /**
     * styles is stored as given, with no null check.
     */
    DisplaySize(kotlin.Pair styles) {
        this.styles = styles;
    }
}
