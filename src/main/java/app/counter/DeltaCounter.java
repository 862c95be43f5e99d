/*
 * Mutable holder of one public int count; equality, hash and text form all come from it.
 */
package app.counter;

import app.text.Strings;

public final class DeltaCounter {
    /**
     * Changing count changes hashCode, so don't mutate an instance while it sits in a hash-based
     * collection.
     */
    public int count;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) obj).count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return Strings.appendField(new StringBuilder("DeltaCounter(count="), this.count, ')');
    }
}
