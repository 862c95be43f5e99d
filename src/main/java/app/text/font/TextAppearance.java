/*
 * Reads text styling attributes from a style resource and applies them to a TextPaint, resolving
 * the typeface in stages. The constructor copies attribute values into fields; resolveTypeface
 * builds a synchronous fallback from the family name or a generic family, tryResolveCachedFont
 * tries the ResourcesCompat cache and then a family declared inside a font XML resource, and
 * loadFont finally requests the font asynchronously through ResourcesCompat.getFont. typeface,
 * fontResolved and fallbackChecked are the shared mutable state: once fontResolved is true, every
 * later call reuses typeface with no further lookup. updateDrawState and applyFont are the
 * painting entry points, and results reach callers through a TextAppearanceFontCallback.
 */
package app.text.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TypefaceUtils;

import org.xmlpull.v1.XmlPullParser;

import resources.StyleableIds;

public final class TextAppearance
{

    public final ColorStateList textColor;
    public float textSize;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final String fontVariationSettings;
    public final int fontFamilyType;
    public final int fontResId;
    public final int textStyle;
    public final String familyName;
    /**
     * Current best typeface: null until resolveTypeface, the cache, the font XML fallback or an
     * async load fills it.
     */
    public Typeface typeface;
    /**
     * True once no more font work is needed, whether the font loaded, failed, or fontResId is 0.
     */
    public boolean fontResolved;
    /**
     * Ensures the font XML is parsed at most once per instance, even when the parse yields no
     * family.
     */
    public boolean fallbackChecked;

    public TextAppearance(Context context, int i)
    {
        fontResolved = false;
        fallbackChecked = false;
        TypedArray typedArray = context.obtainStyledAttributes(i, com.google.android.material.R.styleable.TextAppearance);
        textSize = typedArray.getDimension(0, 0.0F);
        textColor = MaterialResources.getColorStateList(context, typedArray, 3);
        MaterialResources.getColorStateList(context, typedArray, 4);
        MaterialResources.getColorStateList(context, typedArray, 5);
        textStyle = typedArray.getInt(2, 0);
        // Defaults to 1 when the attribute is absent, which resolveTypeface maps to sans serif.
        fontFamilyType = typedArray.getInt(1, 1);
        int j;
        // Index 12 takes precedence over 10 when both are present; the chosen index feeds both
        // fontResId and familyName.
        if (!typedArray.hasValue(12))
        {
            j = 10;
        } else
        {
            j = 12;
        }
        fontResId = typedArray.getResourceId(j, 0);
        familyName = typedArray.getString(j);
        typedArray.getBoolean(14, false);
        shadowColor = MaterialResources.getColorStateList(context, typedArray, 6);
        shadowDx = typedArray.getFloat(7, 0.0F);
        shadowDy = typedArray.getFloat(8, 0.0F);
        shadowRadius = typedArray.getFloat(9, 0.0F);
        // Recycled before the second array is obtained; reading this array after recycle would
        // throw.
        typedArray.recycle();
        TypedArray typedArray1 = context.obtainStyledAttributes(i, StyleableIds.MaterialTextAppearance);
        // Remembering whether the value was declared lets applyTypefaceToPaint leave the paint's
        // spacing alone when it was not.
        hasLetterSpacing = typedArray1.hasValue(0);
        letterSpacing = typedArray1.getFloat(0, 0.0F);
        // Index 3 wins over index 1 when present.
        fontVariationSettings = typedArray1.getString(typedArray1.hasValue(3) ? 3 : 1);
        typedArray1.recycle();
    }

    /**
     * Fills typeface only while it is still null: first from familyName with textStyle, then, if
     * no typeface results, from the generic family picked by fontFamilyType (1 sans serif, 2
     * serif, 3 monospace, anything else DEFAULT) with textStyle applied. A typeface already set by
     * the cache or an async load is never replaced.
     */
    public final void resolveTypeface()
    {
        Typeface typeface1 = typeface;
        int i = textStyle;
        if (typeface1 == null)
        {
            String s = familyName;
            if (s != null)
            {
                typeface = Typeface.create(s, i);
            }
        }
        if (typeface == null)
        {
            int j = fontFamilyType;
            if (j != 1)
            {
                if (j != 2)
                {
                    if (j != 3)
                    {
                        typeface = Typeface.DEFAULT;
                    } else
                    {
                        typeface = Typeface.MONOSPACE;
                    }
                } else
                {
                    typeface = Typeface.SERIF;
                }
            } else
            {
                typeface = Typeface.SANS_SERIF;
            }
            // Example: fontFamilyType 3 with textStyle 1 yields a bold monospace typeface.
            typeface = Typeface.create(typeface, i);
        }
    }

    /**
     * Delivers a typeface to callback, synchronously with flag true when already resolved,
     * otherwise through ResourcesCompat.getFont. It first makes sure typeface holds at least a
     * fallback, so the synchronous path reports that fallback.
     */
    public final void loadFont(Context context, TextAppearanceFontCallback callback)
    {
        if (!tryResolveCachedFont(context))
        {
            resolveTypeface();
        }
        int i = fontResId;
        // No font resource means there is nothing to load, so the current fallback becomes final.
        if (i == 0)
        {
            fontResolved = true;
        }
        if (fontResolved)
        {
            callback.onFontRetrieved(typeface, true);
            return;
        }
        try
        {
            ResourcesCompat.FontCallback fontCallback = new AppearanceFontCallback(this, callback);
            // A restricted context cannot load resources, so the callback is failed through
            // callbackFailAsync with reason -4 instead of calling getFont.
            if (context.isRestricted())
            {
                fontCallback.callbackFailAsync(-4, null);
                return;
            } else
            {
                ResourcesCompat.getFont(context, i, fontCallback, null);
                return;
            }
        }
        catch (Resources.NotFoundException notFound)
        {
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
            return;
        }
        catch (Exception exception)
        {
            Log.d("TextAppearance", (new StringBuilder("Error loading font ")).append(familyName).toString(), exception);
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Returns true when typeface is final without an async load: already resolved, found in the
     * ResourcesCompat font cache, or built from a font XML's declared family. Returns false when
     * fontResId is 0 or both lookups fail, leaving the caller to use resolveTypeface.
     */
    public final boolean tryResolveCachedFont(Context context)
    {
        if (fontResolved)
        {
            return true;
        }
        int i = fontResId;
        if (i != 0)
        {
            Typeface resolved = null;
            Typeface cached;
            // A restricted context skips the cache lookup and goes straight to the XML fallback.
            if (context.isRestricted())
            {
                cached = null;
            } else
            {
                cached = ResourcesCompat.getCachedFont(context, i);
            }
            if (cached != null)
            {
                typeface = cached;
                fontResolved = true;
                return true;
            }
            // After the first parse, later calls only retry the cache, even if the parse found
            // nothing.
            if (!fallbackChecked)
            {
                fallbackChecked = true;
                Resources resources = context.getResources();
                int j = fontResId;
                // Fall back to the family name declared in a font XML resource.
                String family = null;
                if (j != 0 && resources.getResourceTypeName(j).equals("font"))
                {
                    try
                    {
                        XmlPullParser parser = resources.getXml(j);
                        // Walks parser events until END_DOCUMENT (1), stopping at the first
                        // START_TAG (2) named font-family.
                        while (parser.getEventType() != 1)
                        {
                            if (parser.getEventType() == 2 && parser.getName().equals("font-family"))
                            {
                                TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet(parser), styles.StyleableIds.FontFamily);
                                family = typedArray.getString(7);
                                typedArray.recycle();
                                break;
                            }
                            parser.next();
                        }
                    }
                    catch (Throwable throwable)
                    {
                        // Any parse or attribute error counts as no family, so a malformed XML
                        // leads to returning false rather than throwing.
                        family = null;
                    }
                }
                if (family != null)
                {
                    Typeface created = Typeface.create(family, 0);
                    // A result identical to Typeface.DEFAULT is treated as no match, so only a
                    // distinct family gets textStyle applied and is accepted.
                    if (created != Typeface.DEFAULT)
                    {
                        resolved = Typeface.create(created, textStyle);
                    }
                }
            }
            if (resolved != null)
            {
                typeface = resolved;
                fontResolved = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the font first, then colors resolved for the paint's drawableState: text color falls
     * back to opaque black 0xff000000 when textColor is null. The shadow layer is always set, with
     * color 0 when shadowColor is null, for example setShadowLayer(radius, dx, dy, 0).
     */
    public final void updateDrawState(Context context, TextPaint textPaint, TextAppearanceFontCallback callback)
    {
        applyFont(context, textPaint, callback);
        ColorStateList colorStateList = textColor;
        if (colorStateList != null)
        {
            textPaint.setColor(colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()));
        } else
        {
            textPaint.setColor(0xff000000);
        }
        ColorStateList shadowColorList = shadowColor;
        int i = 0;
        if (shadowColorList != null)
        {
            i = shadowColorList.getColorForState(textPaint.drawableState, shadowColorList.getDefaultColor());
        }
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, i);
    }

    /**
     * Fast path: when the font is final and non-null, apply it and return without any callback.
     * Otherwise a synchronous fallback is applied now and loadFont runs with an ApplyPaintCallback
     * that reapplies the result to the same paint and then notifies callback. When fontResId is 0,
     * loadFont answers synchronously, so the paint receives the same fallback twice.
     */
    public final void applyFont(Context context, TextPaint textPaint, TextAppearanceFontCallback callback)
    {
        if (tryResolveCachedFont(context) && fontResolved)
        {
            Typeface typeface1 = typeface;
            if (typeface1 != null)
            {
                applyTypefaceToPaint(context, textPaint, typeface1);
                return;
            }
        }
        resolveTypeface();
        applyTypefaceToPaint(context, textPaint, typeface);
        loadFont(context, new ApplyPaintCallback(this, context, textPaint, callback));
    }

    /**
     * Uses the copy from TypefaceUtils, adjusted for the configuration's font weight, when it
     * returns one, otherwise the given typeface, then sets size and variation settings on every
     * call.
     */
    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface1)
    {
        Typeface typeface2 = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface1);
        if (typeface2 != null)
        {
            typeface1 = typeface2;
        }
        textPaint.setTypeface(typeface1);
        // Style bits requested but missing from the typeface are emulated on the paint.
        int i = ~typeface1.getStyle() & textStyle;
        boolean flag;
        // Example: textStyle 3 on a typeface of style 1 leaves i = 2, so fake bold stays off and
        // the text is skewed by -0.25 for italic.
        if ((i & 1) != 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        textPaint.setFakeBoldText(flag);
        float f;
        if ((i & 2) != 0)
        {
            f = -0.25F;
        } else
        {
            f = 0.0F;
        }
        textPaint.setTextSkewX(f);
        textPaint.setTextSize(textSize);
        textPaint.setFontVariationSettings(fontVariationSettings);
        // When no letter spacing was declared, the paint keeps whatever spacing it already had.
        if (hasLetterSpacing)
        {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
