/*
 * Two-argument suspend lambda that captures a duration. invoke takes a ScrollHolder and a
 * completion, builds a copy bound to that holder through create, and runs it. The copy asks the
 * holder's controller to scroll to the controller's own scrollTarget over the captured duration.
 */
package ui.motion;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Runs the holder's controller scroll to its target with the given duration. */
public final class DurationLambda extends SuspendLambda implements Function2<Object, Object, Object> {

  public final long duration;

  /**
   * The ScrollHolder bound by create; it is null on any instance made only by the constructor.
   */
  public Object value;

  public DurationLambda(long duration, Continuation completion) {
    super(2, completion);
    this.duration = duration;
  }

  @Override
  public final Continuation create(
      Object value, Continuation completion
  ) {
    DurationLambda lambda = new DurationLambda(this.duration, completion);
    lambda.value = value;
    return lambda;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((DurationLambda) create((ScrollHolder) p1, (Continuation) p2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    ResultKt.throwOnFailure($result);
    ScrollHolder scrollHolder = (ScrollHolder) this.value;
    ScrollController scrollController = scrollHolder.controller;
    scrollController.scroll(
        scrollController.scrollTarget, this.duration, 1
    );
    return Unit.INSTANCE;
  }
}
