/*
 * Immutable download test entry: a display title, a URL and the segment it belongs to.
 */
package app.speedtest;

import app.text.Strings;

public final class DownloadTarget {
    public final String title;
    public final String url;
    public final Segment segment;

    public DownloadTarget(String title, String url, Segment segment) {
        this.title = title;
        this.url = url;
        this.segment = segment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadTarget)) {
            return false;
        }
        DownloadTarget downloadTarget = (DownloadTarget) obj;
        // Segment is an enum, so reference comparison is enough; title and url must be non-null or
        // equals throws.
        return this.title.equals(downloadTarget.title) && this.url.equals(downloadTarget.url) && this.segment == downloadTarget.segment;
    }

    @Override
    public final int hashCode() {
        // Folds in a fixed 3000000 byte count that also appears in toString but is not a field, so
        // it never affects equality.
        return this.segment.hashCode() + Strings.mixLong(Strings.mixString(this.title.hashCode() * 31, 31, this.url), 31, 3000000L);
    }

    @Override
    public final String toString() {
        return "DownloadTarget(title=" + this.title + ", url=" + this.url + ", bytes=3000000, segment=" + this.segment + ")";
    }
}
