/*
 * Builds a lookup table from a ProbeOutcome ordinal to a case number for a switch. Ordinals 1, 2,
 * 3, 5 and 4 map to cases 1, 2, 3, 4 and 5. Every other ordinal, including 0, maps to 0.
 */
package app.checks;

import app.netcheck.report.NetworkMode;
import app.netcheck.report.ProbeOutcome;

public abstract class ProbeSwitchMap {
    public static final int[] $SwitchMap$app$netcheck$report$ProbeOutcome;

    static {
        // The table is sized from the enum, so any ordinal without a case reads 0.
        int[] iArr = new int[ProbeOutcome.values().length];
        try {
            iArr[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Ordinals 4 and 5 are crossed: ordinal 5 gives case 4 and ordinal 4 gives case 5.
            iArr[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        int[] iArr2 = new int[NetworkMode.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$netcheck$report$ProbeOutcome = iArr;
    }
}
