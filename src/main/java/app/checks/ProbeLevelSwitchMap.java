package app.checks;

import app.netcheck.report.ProbeOutcome;

/**
 * Maps ProbeOutcome ordinals 0 to 7 onto case numbers 1 to 8. An entry of 0 means no case.
 */
public abstract class ProbeLevelSwitchMap {
    public static final int[] $SwitchMap$app$netcheck$report$ProbeOutcome;

    static {
        // If ProbeOutcome had fewer than eight constants, an index here would be out of bounds. The
        // NoSuchFieldError catches do not cover that error.
        int[] iArr = new int[ProbeOutcome.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$netcheck$report$ProbeOutcome = iArr;
    }
}
