/*
 * Clears a host's pending state when a font load ends, whether it succeeded or failed. When the
 * pending field is false, each method casts owner.callback to TypefaceHost and, if the host
 * matchesPending the typeface, calls setPending(false); the failure path tests the typeface given
 * at construction, the success path the delivered one. When pending is true, both methods do
 * nothing.
 */
package app.text.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

import callbacks.FontHolder;

import textlayout.TypefaceHost;

public final class PendingFontCallback extends TextAppearanceFontCallback
{

    public boolean pending;
    public final Typeface typeface;
    public final FontHolder owner;

    public PendingFontCallback(FontHolder fontHolder, Typeface typeface1)
    {
        super();
        typeface = typeface1;
        owner = fontHolder;
    }

    @Override
    public final void onFontRetrievalFailed(int i)
    {
        if (!pending)
        {
            TypefaceHost host = (TypefaceHost)owner.callback;
            if (host.matchesPending(typeface))
            {
                host.setPending(false);
                return;
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface1, boolean flag)
    {
        if (!pending)
        {
            TypefaceHost host = (TypefaceHost)owner.callback;
            if (host.matchesPending(typeface1))
            {
                host.setPending(false);
                return;
            }
        }
    }
}
