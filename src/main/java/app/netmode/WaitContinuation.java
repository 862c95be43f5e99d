/*
 * Holds the suspended state of RefreshHolder.runExclusive. Resuming stores the delivered result,
 * ORs the sign bit into label and re-enters runExclusive with null for both other arguments and
 * this object as continuation.
 */
package app.netmode;

import app.util.RefreshHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link RefreshHolder#runExclusive}. */
public final class WaitContinuation extends ContinuationImpl {

  public int label;

  public Object result;

  public final RefreshHolder owner;

  public WaitContinuation(RefreshHolder owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.runExclusive(null, null, this);
  }
}
