/*
 * A test opts in with @Config(shadows), as SpeedTestTest does for its full run.
 */
package app.netmode;

import android.os.SystemClock;
import java.time.Duration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Robolectric's device clock stands still; with this shadow each read of elapsedRealtime moves it
 * on by a millisecond, so a transfer takes time whatever the threads' timing.
 */
@Implements(SystemClock.class)
public class ReadMovedClock extends ShadowPausedSystemClock {
    @Implementation
    protected static long elapsedRealtime() {
        // Advancing before the read makes successive reads differ by at least a millisecond, and
        // reading the nanosecond clock keeps this shadow from being re-entered.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        return SystemClock.elapsedRealtimeNanos() / 1_000_000;
    }
}
