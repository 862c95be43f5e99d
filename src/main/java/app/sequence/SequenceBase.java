package app.sequence;

import app.typeface.TypefaceCompatBase;

/**
 * Empty class that places the sequence utilities under TypefaceCompatBase.
 */
public abstract class SequenceBase extends TypefaceCompatBase {
}
