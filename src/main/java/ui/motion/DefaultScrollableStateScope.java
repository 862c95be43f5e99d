/*
 * Lets code holding a DefaultScrollableState scroll it through the ScrollScope interface, with the
 * state's onDelta deciding how much is consumed. Both direction flags are MutableState, so readers
 * see each scroll's direction.
 */
package ui.motion;

import androidx.compose.foundation.gestures.ScrollScope;
import androidx.compose.runtime.MutableState;

import app.ui.DefaultScrollableState;

import kotlin.jvm.functions.Function1;

/** Maps a value through the state's function and records its sign in the state; NaN gives 0. */
public final class DefaultScrollableStateScope implements ScrollScope {
  public final DefaultScrollableState state;

  public DefaultScrollableStateScope(DefaultScrollableState state) {
    this.state = state;
  }

  @Override
  public final float scrollBy(float pixels) {
    // NaN returns early, leaving both sign flags unchanged.
    if(Float.isNaN(pixels)) {
      return 0.0F;
    } else {
      // Exactly 0 sets both flags false; e.g. 2.5 sets lastScrolledForward true and lastScrolledBackward false.
      float delta = ((Number) ((Function1) state.onDelta).invoke(pixels))
          .floatValue();
      ((MutableState) state.lastScrolledForward).setValue(delta > 0.0F);
      ((MutableState) state.lastScrolledBackward).setValue(delta < 0.0F);
      // Returns what onDelta consumed, not what was asked; e.g. 10 asked with 4 consumed gives 4
      // and sets forward.
      return delta;
    }
  }
}
