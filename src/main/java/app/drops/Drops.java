/*
 * An immutable set of four booleans passed to ResultCard, with value equality, hashing and a text
 * form. copy rebuilds a Drops from a bit mask. reduce uses copy to flip the first false field to
 * true, checking summary, checkLine, badge and strip in that order.
 */
package app.drops;

public final class Drops {
    public final boolean summary;
    public final boolean checkLine;
    public final boolean badge;
    public final boolean strip;

    public Drops(boolean summary, boolean checkLine, boolean badge, boolean strip) {
        this.summary = summary;
        this.checkLine = checkLine;
        this.badge = badge;
        this.strip = strip;
    }

    // Fields whose bit is set in keepMask are copied from source; the others become true.
    public static Drops copy(Drops source, int keepMask) {
        // The bit values are 1 for summary, 2 for checkLine, 4 for badge and 8 for strip. A mask
        // of 15 copies every field, and a mask of 0 yields all true.
        boolean summary = (keepMask & 1) != 0 ? source.summary : true;
        boolean checkLine = (keepMask & 2) != 0 ? source.checkLine : true;
        boolean badge = (keepMask & 4) != 0 ? source.badge : true;
        boolean strip = (keepMask & 8) != 0 ? source.strip : true;
        return new Drops(summary, checkLine, badge, strip);
    }

    // Drops the first element that is still shown; null when everything is already dropped.
    public final Drops reduce() {
        // Each mask has every bit set except the target's. For example 13 = 1 + 4 + 8 keeps
        // everything but checkLine, so Drops(true, false, false, false).reduce() gives (true,
        // true, false, false). Repeated calls reach all true in at most four steps, and the next
        // call returns null.
        if (!summary) return copy(this, 14);
        if (!checkLine) return copy(this, 13);
        if (!badge) return copy(this, 11);
        if (!strip) return copy(this, 7);
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Drops)) return false;
        Drops other = (Drops) obj;
        return this.summary == other.summary
                && this.checkLine == other.checkLine
                && this.badge == other.badge
                && this.strip == other.strip;
    }

    @Override
    public final int hashCode() {
        int result = ((Boolean.hashCode(summary) * 31 + Boolean.hashCode(checkLine)) * 31 + Boolean.hashCode(badge)) * 31;
        return Boolean.hashCode(strip) + result;
    }

    @Override
    public final String toString() {
        return "Drops(summary=" + summary + ", checkLine=" + checkLine
                + ", badge=" + badge + ", strip=" + strip + ")";
    }
}
