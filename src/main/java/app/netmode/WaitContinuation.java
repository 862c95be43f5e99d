package app.netmode;

import app.util.StepRunner;

/** Continuation state for {@link StepRunner#awaitStep}. */
public final class WaitContinuation extends b7.c_2 {

  public int label;

  public Object result;

  public final StepRunner owner;

  public WaitContinuation(StepRunner owner, b7.c_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the high bit marks this frame as resumed; the null arguments are not inputs here.
    this.label |= Integer.MIN_VALUE;
    return this.owner.awaitStep(null, null, this);
  }
}
