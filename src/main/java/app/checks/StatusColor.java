package app.checks;

/**
 * Each constant carries an Android color resource ID in colorRes.
 */
public enum StatusColor {
    OK(2131035051),
    FAIL(2131035050),
    WARN(2131035052),
    INFO(2131034978),
    NEUTRAL(2131034982);

    public final int colorRes;

    StatusColor(int colorRes) {
        this.colorRes = colorRes;
    }
}
