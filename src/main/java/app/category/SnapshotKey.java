/*
 * A SheetItem identified only by its timestamp. equals holds exactly when two SnapshotKeys share
 * that value, and hashCode uses Long.hashCode, so equal keys hash alike and can serve as map keys.
 */
package app.category;

public final class SnapshotKey implements SheetItem {
    public final long timestamp;

    public SnapshotKey(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnapshotKey)) {
            return false;
        }
        SnapshotKey other = (SnapshotKey) obj;
        return this.timestamp == other.timestamp;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timestamp);
    }

    @Override
    public final String toString() {
        // A key with timestamp 42 prints as Snapshot(at=42).
        return "Snapshot(at=" + this.timestamp + ')';
    }
}
