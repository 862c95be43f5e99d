/*
 * Immutable record of one earlier pointer sample: its time, packed position, pinch scale and
 * packed pan offset, plus a second position field.
 */
package app.pointer;

import app.geometry.PackedPoint;

public final class HistoricalChange {
    public final long uptimeMillis;
    public final long position;
    public final float scaleFactor;
    public final long panOffset;
    public final long historicalPosition;

    public HistoricalChange(long uptimeMillis, long position, float scaleFactor, long panOffset, long historicalPosition) {
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.historicalPosition = historicalPosition;
    }

    @Override
    public final String toString() {
        // historicalPosition is left out of the text, so two samples that differ only there print
        // the same.
        return "HistoricalChange(uptimeMillis=" + this.uptimeMillis + ", position=" + PackedPoint.format(this.position) + ", scaleFactor=" + this.scaleFactor + ", panOffset=" + PackedPoint.format(this.panOffset) + ")";
    }
}
