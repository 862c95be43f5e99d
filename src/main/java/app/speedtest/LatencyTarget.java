/*
 * Immutable latency test entry: a display title, a host name and its segment.
 */
package app.speedtest;

import app.text.Strings;

public final class LatencyTarget {
    public final String title;
    public final String host;
    public final Segment segment;

    public LatencyTarget(String title, String host, Segment segment) {
        this.title = title;
        this.host = host;
        this.segment = segment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatencyTarget)) {
            return false;
        }
        LatencyTarget latencyTarget = (LatencyTarget) obj;
        // Host is compared as an exact string, so case variants count as different targets.
        return this.title.equals(latencyTarget.title) && this.host.equals(latencyTarget.host) && this.segment == latencyTarget.segment;
    }

    @Override
    public final int hashCode() {
        // Port 443 is a constant folded into the hash and printed by toString but is not a field,
        // so two targets differ only by title, host and segment.
        return this.segment.hashCode() + Strings.mixInt(443, Strings.mixString(this.title.hashCode() * 31, 31, this.host), 31);
    }

    @Override
    public final String toString() {
        return "LatencyTarget(title=" + this.title + ", host=" + this.host + ", port=443, segment=" + this.segment + ")";
    }
}
