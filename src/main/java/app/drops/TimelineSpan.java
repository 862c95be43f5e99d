/*
 * Holds one ConnectionState over the float range from to to, as an immutable value. Equality,
 * hashing and toString all cover the three fields.
 */
package app.drops;

import app.netcheck.report.ConnectionState;
import app.text.Strings;

public final class TimelineSpan {
    public final ConnectionState state;
    public final float from;
    public final float to;

    public TimelineSpan(ConnectionState state, float from, float to) {
        this.state = state;
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimelineSpan)) {
            return false;
        }
        TimelineSpan other = (TimelineSpan) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        if (this.state == other.state && Float.compare(this.from, other.from) == 0 && Float.compare(this.to, other.to) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ConnectionState connState = this.state;
        // A null state contributes 0. Otherwise the state's hash is multiplied by 31, so a hash of
        // 2 gives 62.
        int base = (connState == null ? 0 : connState.hashCode()) * 31;
        // The value of from is mixed into base first, and the hash of to is added last.
        return Float.hashCode(this.to) + Strings.mixFloat(this.from, base, 31);
    }

    @Override
    public final String toString() {
        return "TimelineSpan(state=" + this.state + ", from=" + this.from + ", to=" + this.to + ")";
    }
}
