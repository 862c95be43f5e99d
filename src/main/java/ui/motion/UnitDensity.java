package ui.motion;

import androidx.compose.ui.unit.Density;

/** Density whose two scale factors are both 1. */
public final class UnitDensity implements Density {

  /**
   * Both factors are 1, so scaling through this density changes nothing.
   */
  @Override
  public final float getDensity() {
    return 1.0F;
  }

  @Override
  public final float getFontScale() {
    return 1.0F;
  }
}
