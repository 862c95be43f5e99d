/*
 * Keeps FocusNode.bringIntoView's place between resumptions: owner fixes the node, label and
 * result record where and with what it resumes, and invokeSuspend calls it again with this frame.
 */
package ui.motion;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link FocusNode#bringIntoView}. */
public final class BringIntoViewContinuation extends ContinuationImpl {

  public int label;

  public Object result;

  public final FocusNode owner;

  /**
   * Saved across suspension so bringIntoView resumes with it.
   */
  public Object animator;

  public BringIntoViewContinuation(FocusNode owner, ContinuationImpl completion) {
    super(completion);
    // Final, so a frame always resumes the node it was made for.
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the high bit marks this frame as resumed.
    this.label |= Integer.MIN_VALUE;
    return FocusNode.bringIntoView(this.owner, null, this);
  }
}
