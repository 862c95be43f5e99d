/*
 * Immutable value for one arc of a ring: a start and a sweep value, a color packed in a long, and
 * a flag for the current segment. Equality, hashing and text all cover these four fields.
 */
package app.status;

public final class RingSegment {
    public final float startDeg;
    public final float sweepDeg;
    public final long color;
    public final boolean current;

    public RingSegment(float startDeg, float sweepDeg, long color, boolean current) {
        this.startDeg = startDeg;
        this.sweepDeg = sweepDeg;
        this.color = color;
        this.current = current;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RingSegment)) {
            return false;
        }
        RingSegment ringSegment = (RingSegment) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. Color equality
        // compares the packed values.
        return Float.compare(this.startDeg, ringSegment.startDeg) == 0 && Float.compare(this.sweepDeg, ringSegment.sweepDeg) == 0 && this.color == ringSegment.color && this.current == ringSegment.current;
    }

    public final int hashCode() {
        // The hash chains start, sweep and color with multiplier 31 and adds the flag's hash, so
        // it covers the same fields that equals compares.
        return Boolean.hashCode(this.current) + app.text.Strings.mixLong(app.text.Strings.mixFloat(this.sweepDeg, Float.hashCode(this.startDeg) * 31, 31), 31, this.color);
    }

    public final String toString() {
        // toHexString drops leading zeros, so a color may print with fewer than 16 digits.
        return "RingSegment(startDeg=" + this.startDeg + ", sweepDeg=" + this.sweepDeg + ", color=" + Long.toHexString(this.color) + ", current=" + this.current + ")";
    }
}
