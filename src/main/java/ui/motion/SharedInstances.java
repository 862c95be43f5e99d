package ui.motion;

/** Process-wide shared instances. */
public final class SharedInstances {

  /**
   * Created at class load; all fields are shared by every caller.
   */
  public static final SharedInstances empty = new SharedInstances();

  public static final u.v_2 velocityTracker = new u.v_2();

  public static final FlingAnimation flingAnimation = new FlingAnimation();
}
