/*
 * Immutable result of one latency run: sent and received counts and five millisecond statistics,
 * compared and hashed over all seven fields.
 */
package app.speedtest;

import app.text.Strings;

public final class LatencySummary {
    public final int sent;
    public final int received;
    public final long minMs;
    public final long avgMs;
    public final long maxMs;
    public final long jitterMs;
    public final long stdDevMs;

    public LatencySummary(int sent, int received, long minMs, long avgMs, long maxMs, long jitterMs, long stdDevMs) {
        this.sent = sent;
        this.received = received;
        this.minMs = minMs;
        this.avgMs = avgMs;
        this.maxMs = maxMs;
        this.jitterMs = jitterMs;
        this.stdDevMs = stdDevMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatencySummary)) {
            return false;
        }
        LatencySummary latencySummary = (LatencySummary) obj;
        // Two summaries are equal only if all seven values match, so the same run summarized twice
        // compares equal.
        return this.sent == latencySummary.sent && this.received == latencySummary.received && this.minMs == latencySummary.minMs && this.avgMs == latencySummary.avgMs && this.maxMs == latencySummary.maxMs && this.jitterMs == latencySummary.jitterMs && this.stdDevMs == latencySummary.stdDevMs;
    }

    @Override
    public final int hashCode() {
        // Nests the Strings helpers in declaration order, starting from the sent hash times 31 and
        // ending with jitterMs; stdDevMs is added outside the nesting.
        return Long.hashCode(this.stdDevMs) + Strings.mixLong(Strings.mixLong(Strings.mixLong(Strings.mixLong(Strings.mixInt(this.received, Integer.hashCode(this.sent) * 31, 31), 31, this.minMs), 31, this.avgMs), 31, this.maxMs), 31, this.jitterMs);
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order with its name, e.g. sent=6, received=5.
        return "LatencySummary(sent=" + this.sent + ", received=" + this.received + ", minMs=" + this.minMs + ", avgMs=" + this.avgMs + ", maxMs=" + this.maxMs + ", jitterMs=" + this.jitterMs + ", stdDevMs=" + this.stdDevMs + ")";
    }
}
