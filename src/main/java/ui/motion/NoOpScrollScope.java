package ui.motion;

import androidx.compose.foundation.gestures.ScrollScope;

/** Returns its input unchanged. */
public final class NoOpScrollScope implements ScrollScope {

  public NoOpScrollScope() {
  }

  @Override
  public final float scrollBy(float delta) {
    // No clamping: values outside 0..1, NaN and infinities pass through.
    return delta;
  }
}
