/*
 * Immutable wrapper around one packed long; equality and hash depend on that value alone.
 */
package app.pointer;

public final class IndirectPointerEventData {
    public final long packedValue;

    public IndirectPointerEventData(long packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IndirectPointerEventData)) return false;
        return this.packedValue == ((IndirectPointerEventData) other).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        // Prints the raw long, unlike HistoricalChange, which formats its packed fields through
        // PackedPoint.
        return "IndirectPointerEventData(packedValue=" + this.packedValue + ")";
    }
}
