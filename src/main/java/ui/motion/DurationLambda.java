package ui.motion;

/** Runs the holder's controller scroll to its target with the given duration. */
public final class DurationLambda extends b7.i_2 implements i7.e_2 {

  public final long duration;

  public Object value;

  public DurationLambda(long duration, z6.c_2 completion) {
    // Arity 2: the holder and the completion.
    super(2, completion);
    this.duration = duration;
  }

  @Override
  public final z6.c_2 create(
      Object value, z6.c_2 completion
  ) {
    // The value must be copied into the new instance, since invokeSuspend reads it from there.
    DurationLambda lambda = new DurationLambda(this.duration, completion);
    lambda.value = value;
    return lambda;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // p1 must be a ScrollHolder; any other type throws ClassCastException.
    return ((DurationLambda) create((ScrollHolder) p1, (z6.c_2) p2))
        .invokeSuspend(v6.y_2.a);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    v6.a_2.e($result);
    ScrollHolder scrollHolder = (ScrollHolder) this.value;
    ScrollController scrollController = scrollHolder.controller;
    // The target is read when this runs, so a change made before then is used.
    scrollController.scroll(
        scrollController.scrollTarget, this.duration, 1
    );
    return v6.y_2.a;
  }
}
