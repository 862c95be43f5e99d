package app.text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.typeface.TypefaceCompatBase;

/**
 * Applies a loaded typeface to one paint, then forwards the result to the delegate.
 */
public final class ApplyPaintCallback extends TypefaceCompatBase
{

    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final TypefaceCompatBase delegate;

    public ApplyPaintCallback(TextAppearance textappearance, Context context1, TextPaint textpaint, TypefaceCompatBase typefacecompatbase)
    {
        super(0);
        appearance = textappearance;
        context = context1;
        paint = textpaint;
        delegate = typefacecompatbase;
    }

    @Override
    public final void onFontLoadFailed(int i)
    {
        // Failures pass straight through without touching the paint.
        delegate.onFontLoadFailed(i);
    }

    @Override
    public final void onTypefaceLoaded(Typeface typeface, boolean flag)
    {
        TextAppearance textappearance = appearance;
        // The paint is updated before the delegate runs, and the flag is forwarded unchanged.
        textappearance.applyTypefaceToPaint(context, paint, typeface);
        delegate.onTypefaceLoaded(typeface, flag);
    }
}
