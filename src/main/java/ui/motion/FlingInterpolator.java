package ui.motion;

import androidx.compose.foundation.gestures.FlingCancellationException;
import androidx.compose.foundation.gestures.ScrollScope;

/** Applies one fling step through the scope; fails once the fling is no longer running. */
public final class FlingInterpolator implements ScrollScope {
  public final ScrollController logic;

  public final ScrollHolder scope;

  public FlingInterpolator(ScrollController logic, ScrollHolder scope) {
    this.logic = logic;
    this.scope = scope;
  }

  @Override
  public final float scrollBy(float delta) {
    // Only a nonzero delta is checked; a zero step still runs after cancellable reports false.
    if(Math.abs(delta) != 0.0F && !((Boolean) logic.cancellable.invoke())) {
      throw new FlingCancellationException();
    } else {
      // Delta is converted to units, stepped by the scope, then converted back to a distance.
      long offset = logic.toUnits(logic.toOffset(delta));
      return logic.toFloat(
          logic.fromUnits(scope.scrollBy(2, offset))
      );
    }
  }
}
