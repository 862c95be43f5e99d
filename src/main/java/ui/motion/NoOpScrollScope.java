/*
 * Claims every delta as fully consumed without moving anything, since a ScrollScope's scrollBy
 * returns the amount it consumed.
 */
package ui.motion;

import androidx.compose.foundation.gestures.ScrollScope;

/** Returns its input unchanged. */
public final class NoOpScrollScope implements ScrollScope {

  public NoOpScrollScope() {
  }

  @Override
  public final float scrollBy(float delta) {
    // No clamping: any delta, NaN and infinities pass through.
    return delta;
  }
}
