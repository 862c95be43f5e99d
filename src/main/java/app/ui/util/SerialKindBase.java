/*
 * Serves as the shared base that the registry's serial-kind copies extend, and maps a Compose font
 * weight and style to the Android Typeface style constant.
 */
package app.ui.util;

import android.graphics.Typeface;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Own base of the serial-kind copies in registry (ValueSet, PairSet, ListRegistry, SmallRegistry):
 * kotlinx.serialization's SerialKind, which they copy, is a sealed Kotlin class that Java cannot
 * extend. The int is the base-class argument the copies pass; nothing reads it.
 */
public abstract class SerialKindBase {
    public SerialKindBase(int i) {
    }

    /**
     * The android.graphics.Typeface style for a weight and a font style (Compose's internal
     * getAndroidTypefaceStyle, which TextFontHelper's typeface lookups use): bold from W600 up,
     * italic for font style 1.
     */
    public static int typefaceStyle(FontWeight weight, int fontStyle) {
        // FontWeight compares by numeric weight, so W600 and heavier count as bold and W500 does
        // not.
        boolean bold = weight.compareTo(FontWeight.Companion.getW600()) >= 0;
        boolean italic = fontStyle == 1;
        // Example: W700 with style 1 gives BOLD_ITALIC, W700 with style 0 gives BOLD, and W400
        // with style 0 gives NORMAL.
        return bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : italic ? Typeface.ITALIC : Typeface.NORMAL;
    }
}
