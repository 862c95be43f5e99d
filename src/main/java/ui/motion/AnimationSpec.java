package ui.motion;

public interface AnimationSpec {

  Object fling(v.p0_2 mode, b0.c_2 block, b7.c_2 completion);

  float adjust(float delta);

  boolean isActive();

  /**
   * Both defaults return true; override to report otherwise.
   */
  default boolean isFinished() {
    return true;
  }

  default boolean isReversible() {
    return true;
  }
}
