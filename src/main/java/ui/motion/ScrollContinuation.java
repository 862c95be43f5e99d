package ui.motion;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link FocusNode#refreshFocus}. */
public final class ScrollContinuation extends ContinuationImpl {

  public int label;

  public Object result;

  public final FocusNode owner;

  /**
   * Saved across suspension so refreshFocus resumes with it.
   */
  public Object animator;

  public ScrollContinuation(FocusNode owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the high bit marks this frame as resumed.
    this.label |= Integer.MIN_VALUE;
    return FocusNode.refreshFocus(this.owner, null, this);
  }
}
