package ui.motion;

import androidx.compose.foundation.gestures.FlingCancellationException;
import androidx.compose.foundation.gestures.ScrollScope;

/** Applies one fling step through the holder; fails once the animation is no longer running. */
public final class FlingInterpolator implements ScrollScope {
  public final ScrollController animation;

  public final ScrollHolder decay;

  public FlingInterpolator(ScrollController animation, ScrollHolder decay) {
    this.animation = animation;
    this.decay = decay;
  }

  @Override
  public final float scrollBy(float speed) {
    // Only a nonzero speed is checked; a zero step still runs after cancellable reports false.
    if(Math.abs(speed) != 0.0F && !((Boolean) animation.cancellable.invoke())) {
      throw new FlingCancellationException();
    } else {
      // Speed is converted to units, stepped by the holder, then converted back to a distance.
      long velocity = animation.toUnits(animation.toVelocity(speed));
      return animation.toDistance(
          animation.fromUnits(decay.stepDecay(2, velocity))
      );
    }
  }
}
