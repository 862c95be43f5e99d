/*
 * Wraps a Material font callback so that a typeface delivered by TextAppearance.loadFont is first
 * applied to one specific TextPaint through applyTypefaceToPaint and then passed on with its
 * original flag. Failures are forwarded unchanged, so the paint keeps whatever typeface applyFont
 * set on it before the load began.
 */
package app.text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class ApplyPaintCallback extends TextAppearanceFontCallback
{

    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearanceFontCallback delegate;

    public ApplyPaintCallback(TextAppearance textAppearance, Context context1, TextPaint textPaint, TextAppearanceFontCallback callback)
    {
        super();
        appearance = textAppearance;
        context = context1;
        paint = textPaint;
        delegate = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i)
    {
        delegate.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean flag)
    {
        TextAppearance textAppearance = appearance;
        textAppearance.applyTypefaceToPaint(context, paint, typeface);
        delegate.onFontRetrieved(typeface, flag);
    }
}
