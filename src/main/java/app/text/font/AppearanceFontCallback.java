package app.text.font;

import android.graphics.Typeface;

import app.typeface.TypefaceCompatBase;

import fonts.FontRequestCallback;

public final class AppearanceFontCallback extends FontRequestCallback
{

    public final TextAppearance appearance;
    public final TypefaceCompatBase delegate;

    public AppearanceFontCallback(TextAppearance textappearance, TypefaceCompatBase typefacecompatbase)
    {
        appearance = textappearance;
        delegate = typefacecompatbase;
    }

    @Override
    public final void onRequestFailed(int i)
    {
        // Marked resolved even on failure, so later load calls stop re-requesting the font.
        appearance.fontResolved = true;
        delegate.onFontLoadFailed(i);
    }

    @Override
    public final void onRequestSucceeded(Typeface typeface)
    {
        // The text style is applied before the result is stored. The delegate receives the styled
        // typeface with the flag false.
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        typeface = appearance.typeface;
        delegate.onTypefaceLoaded(typeface, false);
    }
}
