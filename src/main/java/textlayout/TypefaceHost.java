/*
 * Lets a font callback test a delivered Typeface against the awaited one and set the waiting flag.
 */
package textlayout;

import android.graphics.Typeface;

/**
 * The text helper that waits for a font PendingFontCallback delivers.
 */
public interface TypefaceHost {
    boolean matchesPending(Typeface typeface);

    void setPending(boolean pending);
}
