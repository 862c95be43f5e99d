package ui.motion;

/** Density whose two scale factors are both 1. */
public final class UnitDensity implements r2.c_2 {

  /**
   * Both factors are 1, so scaling through this density changes nothing.
   */
  @Override
  public final float b() {
    return 1.0F;
  }

  @Override
  public final float j() {
    return 1.0F;
  }
}
