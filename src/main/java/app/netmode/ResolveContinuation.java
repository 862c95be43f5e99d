package app.netmode;

import app.actions.ActionState;
import app.util.StepRunner;

/** Continuation state for {@link StepRunner#step}. */
public final class ResolveContinuation extends b7.c_2 {

  public int label;

  public Object result;

  public final StepRunner owner;

  /**
   * Kept across suspension so step resumes with the same state.
   */
  public ActionState state;

  public ResolveContinuation(StepRunner owner, b7.c_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the high bit marks this frame as resumed, not a fresh call.
    this.label |= Integer.MIN_VALUE;
    return this.owner.step(this);
  }
}
