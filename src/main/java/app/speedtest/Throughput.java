/*
 * Immutable byte count and elapsed milliseconds, turned into megabits per second on request.
 */
package app.speedtest;

public final class Throughput {
    public final long bytes;
    public final long millis;

    public Throughput(long bytes, long millis) {
        this.bytes = bytes;
        this.millis = millis;
    }

    // bits per millisecond divided by 1000 gives megabits per second
    public final double throughputMbps() {
        long millis = this.millis;
        // Zero or negative elapsed time yields 0.0 rather than an infinite or negative rate.
        if (millis <= 0) {
            return 0.0d;
        }
        // Example: 3,000,000 bytes in 2,000 ms is 24,000,000 bits, 12,000 per ms, so 12.0 Mbps.
        return (((double) this.bytes) * 8.0d) / ((double) millis) / 1000.0d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Throughput)) {
            return false;
        }
        Throughput throughput = (Throughput) obj;
        return this.bytes == throughput.bytes && this.millis == throughput.millis;
    }

    @Override
    public final int hashCode() {
        // Equal to 31 times the bytes hash plus the millis hash, matching equals over both fields.
        return Long.hashCode(this.millis) + (Long.hashCode(this.bytes) * 31);
    }

    @Override
    public final String toString() {
        return "Throughput(bytes=" + this.bytes + ", millis=" + this.millis + ")";
    }
}
