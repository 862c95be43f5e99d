/*
 * Holds the object a font callback updates once its typeface arrives.
 */
package callbacks;

/**
 * The apply-font holder PendingFontCallback reports to (Material's CancelableFontCallback.ApplyFont,
 * whose text helper keeps its typeface state private): callback is the TypefaceHost it updates.
 */
public abstract class FontHolder {
    public Object callback;
}
