/*
 * Converts a second count plus a nanosecond count into a kotlin.time.Instant. It rejects seconds
 * outside Instant's range, carries whole seconds out of the nanosecond part, and clamps any other
 * total that falls out of range.
 */
package app.lambda;

import app.error.InvalidInputException;

import kotlin.time.Instant;

public final class EpochTimestamp implements InstantSource {
    public final long epochSeconds;
    public final int nanos;

    public EpochTimestamp(int nanos, long epochSeconds) {
        this.epochSeconds = epochSeconds;
        this.nanos = nanos;
    }

    @Override
    public final Instant toInstant() {
        // Seconds outside Instant's own range fail with InvalidInputException instead of being
        // clamped.
        if (this.epochSeconds < Instant.Companion.getMIN$kotlin_stdlib().getEpochSeconds() || this.epochSeconds > Instant.Companion.getMAX$kotlin_stdlib().getEpochSeconds()) {
            throw new InvalidInputException("The parsed date is outside the range representable by Instant (Unix epoch second " + this.epochSeconds + ')');
        }
        long nanos = this.nanos;
        // floorDiv here and floorMod below keep the nanosecond part non-negative: nanos -1 gives
        // extraSeconds -1 and nanosOfSecond 999999999.
        long extraSeconds = Math.floorDiv(nanos, 1000000000L);
        long epochSeconds = this.epochSeconds;
        long totalSeconds = epochSeconds + extraSeconds;
        // On long overflow, clamp to the bound on the side the sum overflowed towards
        if ((epochSeconds ^ totalSeconds) < 0L && (extraSeconds ^ epochSeconds) >= 0L) {
            if (epochSeconds > 0L) {
                return Instant.Companion.getMAX$kotlin_stdlib();
            }
            return Instant.Companion.getMIN$kotlin_stdlib();
        }
        // Totals past these fixed limits clamp to Instant's MIN or MAX rather than throwing.
        if (totalSeconds < -31557014167219200L) {
            return Instant.Companion.getMIN$kotlin_stdlib();
        }
        if (totalSeconds > 31556889864403199L) {
            return Instant.Companion.getMAX$kotlin_stdlib();
        }
        // For nanos 1500000000, extraSeconds is 1 and this yields 500000000.
        int nanosOfSecond = (int) Math.floorMod(nanos, 1000000000L);
        return new Instant(totalSeconds, nanosOfSecond);
    }
}
