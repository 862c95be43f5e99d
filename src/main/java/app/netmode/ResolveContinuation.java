/*
 * Keeps the suspended state of SyncTask.run, including a StatusSnapshot, in public fields.
 * Resuming records the delivered result, sets the sign bit of label and calls run again with this
 * object as its only argument.
 */
package app.netmode;

import app.category.SyncTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link SyncTask#run}. */
public final class ResolveContinuation extends ContinuationImpl {

  public int label;

  public Object result;

  public final SyncTask owner;

  public StatusSnapshot state;

  public ResolveContinuation(SyncTask owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.run(this);
  }
}
