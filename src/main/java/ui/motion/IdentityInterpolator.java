package ui.motion;

/** Returns its input unchanged. */
public final class IdentityInterpolator implements ProbesBinding {

  public IdentityInterpolator() {
  }

  @Override
  public final float interpolate(float delta) {
    // No clamping: values outside 0..1, NaN and infinities pass through.
    return delta;
  }
}
