package app.text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Applies a loaded typeface to one paint, then forwards the result to the delegate.
 */
public final class ApplyPaintCallback extends TextAppearanceFontCallback
{

    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearanceFontCallback delegate;

    public ApplyPaintCallback(TextAppearance textappearance, Context context1, TextPaint textpaint, TextAppearanceFontCallback typefacecompatbase)
    {
        super();
        appearance = textappearance;
        context = context1;
        paint = textpaint;
        delegate = typefacecompatbase;
    }

    @Override
    public final void onFontRetrievalFailed(int i)
    {
        // Failures pass straight through without touching the paint.
        delegate.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean flag)
    {
        TextAppearance textappearance = appearance;
        // The paint is updated before the delegate runs, and the flag is forwarded unchanged.
        textappearance.applyTypefaceToPaint(context, paint, typeface);
        delegate.onFontRetrieved(typeface, flag);
    }
}
