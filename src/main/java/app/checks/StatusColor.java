/*
 * Pairs each display status with a color resource. INFO uses the captive-mode color and NEUTRAL
 * the neutral-mode color.
 */
package app.checks;

import name.dortalio.netmode.R;

public enum StatusColor {
    OK(R.color.status_ok),
    FAIL(R.color.status_bad),
    WARN(R.color.status_warn),
    INFO(R.color.mode_captive),
    NEUTRAL(R.color.mode_neutral);

    public final int colorRes;

    StatusColor(int colorRes) {
        this.colorRes = colorRes;
    }
}
