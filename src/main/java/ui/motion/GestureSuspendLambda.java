package ui.motion;

/** Suspend lambda of three arguments that only checks its argument types and returns. */
public final class GestureSuspendLambda extends b7.i_2 implements i7.f {

  public final int kind;

  public GestureSuspendLambda(
      int arity, z6.c_2 completion, int kind
  ) {
    super(arity, completion);
    this.kind = kind;
  }

  @Override
  public final Object invoke(
      Object p1, Object p2, Object p3
  ) {
    switch(kind) {
      case 0: {
        t7.s_2 oo = (t7.s_2) p1;
        long packed = ((d1.b_2) p2).a;
        // Each call builds a fresh instance of the same kind, so no state is shared.
        return new GestureSuspendLambda(3, (z6.c_2) p3, 0).invokeSuspend(
            v6.y_2.a
        );
      }
      case 1: {
        t7.s_2 oo = (t7.s_2) p1;
        ((Number) p2).floatValue();
        return new GestureSuspendLambda(3, (z6.c_2) p3, 1).invokeSuspend(
            v6.y_2.a
        );
      }
      case 2:
      default: {
        // Kind 2 accepts only null as first argument; any object throws ClassCastException.
        if(p1 != null) throw new ClassCastException();
        long packed = ((d1.b_2) p2).a;
        return new GestureSuspendLambda(3, (z6.c_2) p3, 2).invokeSuspend(
            v6.y_2.a
        );
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    switch(kind) {
      case 0: {
        // Every kind does the same work and returns v6.y_2.a.
        v6.a_2.e($result);
        return v6.y_2.a;
      }
      case 1: {
        v6.a_2.e($result);
        return v6.y_2.a;
      }
      case 2:
      default: {
        v6.a_2.e($result);
        return v6.y_2.a;
      }
    }
  }
}
