package app.ui.util;

/**
 * Own base of the serial-kind copies in registry (ValueSet, PairSet, ListRegistry, SmallRegistry):
 * kotlinx.serialization's SerialKind, which they copy, is a sealed Kotlin class that Java cannot
 * extend. The int is the merged-class argument the copies pass; nothing reads it.
 */
public abstract class AbstractJsonDecoder {
    public AbstractJsonDecoder(int i) {
    }
}
