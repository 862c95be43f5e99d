package app.sequence;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Empty class that places the sequence utilities under TextAppearanceFontCallback.
 */
public abstract class SequenceBase extends TextAppearanceFontCallback {
}
