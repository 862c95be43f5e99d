/*
 * Holds the suspended state of PostFling.onPostFling, including a long offset. On resumption it
 * stores the result, sets the sign bit of label and re-enters onPostFling with zero for both longs
 * and itself.
 */
package ui.motion;

import compose.PostFling;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for the decay's suspending call. */
public final class FlingContinuation extends ContinuationImpl {

  public int label;

  public long offset;

  public Object result;

  public final PostFling decay;

  public FlingContinuation(PostFling decay, ContinuationImpl completion) {
    super(completion);
    this.decay = decay;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.decay.onPostFling(0L, 0L, this);
  }
}
