/*
 * Stateless upload test entry whose title, URL, byte count and segment are fixed in code; all
 * instances are equal and share one hash.
 */
package app.speedtest;

import app.text.Strings;

public final class UploadTarget {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof UploadTarget;
    }

    @Override
    public final int hashCode() {
        return Segment.CDN.hashCode() + Strings.mixLong(-2116910127, 31, 2000000L);
    }

    @Override
    public final String toString() {
        return "UploadTarget(title=Cloudflare, url=https://speed.cloudflare.com/__up, bytes=2000000, segment=" + Segment.CDN + ")";
    }
}
