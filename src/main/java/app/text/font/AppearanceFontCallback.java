/*
 * Bridges ResourcesCompat font loading back to a TextAppearance and a Material font callback. On
 * success it applies the appearance's textStyle to the loaded typeface, stores it and forwards it
 * with the synchronous flag false; on failure it forwards the reason code.
 */
package app.text.font;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class AppearanceFontCallback extends ResourcesCompat.FontCallback
{

    public final TextAppearance appearance;
    public final TextAppearanceFontCallback delegate;

    public AppearanceFontCallback(TextAppearance textAppearance, TextAppearanceFontCallback callback)
    {
        appearance = textAppearance;
        delegate = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i)
    {
        // Marking the font resolved even on failure makes later loadFont calls report the current
        // fallback typeface at once instead of requesting the font again.
        appearance.fontResolved = true;
        delegate.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface)
    {
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        typeface = appearance.typeface;
        delegate.onFontRetrieved(typeface, false);
    }
}
