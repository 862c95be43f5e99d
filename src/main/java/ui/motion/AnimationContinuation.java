package ui.motion;

import app.pointer.PointerSession;
import app.pointer.PointerSource;
import app.ui2.ViewUtils;

/** Continuation state for {@link ViewUtils#collectUntilReady}. */
public final class AnimationContinuation extends b7.c_2 {

  public int label;

  public Object result;

  /**
   * Session and source survive suspension so collectUntilReady resumes with them.
   */
  public PointerSession session;

  public PointerSource source;

  public AnimationContinuation(z6.c_2 completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the high bit marks this frame as resumed.
    this.label |= Integer.MIN_VALUE;
    return ViewUtils.collectUntilReady(null, null, this);
  }
}
