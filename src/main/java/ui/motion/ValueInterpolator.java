package ui.motion;

import app.actions.SwitchedLambda;
import app.ui.ToggleState;

/** Maps a value through the state's function and records its sign in the state; NaN gives 0. */
public final class ValueInterpolator implements ProbesBinding {
  public final ToggleState state;

  public ValueInterpolator(ToggleState state) {
    this.state = state;
  }

  @Override
  public final float interpolate(float speed) {
    // NaN returns early, leaving both sign flags unchanged.
    if(Float.isNaN(speed)) {
      return 0.0F;
    } else {
      // Exactly 0 sets both flags false; e.g. 2.5 sets positive true and negative false.
      float target = ((Number) ((SwitchedLambda) state.lambda).b(speed))
          .floatValue();
      ((h0.m1_2) state.positive).setValue(target > 0.0F);
      ((h0.m1_2) state.negative).setValue(target < 0.0F);
      return target;
    }
  }
}
