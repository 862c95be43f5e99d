/*
 * Three-argument suspend lambdas that check their arguments by casting and then finish at once
 * with Unit. invoke checks p1 and p2 according to kind, builds a fresh instance of the matching
 * kind with p3 as completion, and runs it; invokeSuspend only rethrows a failed result.
 */
package ui.motion;

import androidx.compose.ui.geometry.Offset;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/** Suspend lambda of three arguments that only checks its argument types and returns. */
public final class GestureSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

  public final int kind;

  public GestureSuspendLambda(
      int arity, Continuation completion, int kind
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
        CoroutineScope scope = (CoroutineScope) p1;
        long packed = ((Offset) p2).getPackedValue();
        // The packed offset is not used, but reading it makes a p2 that is not an Offset throw
        // ClassCastException and a null p2 throw NullPointerException.
        return new GestureSuspendLambda(3, (Continuation) p3, 0).invokeSuspend(
            Unit.INSTANCE
        );
      }
      case 1: {
        CoroutineScope scope = (CoroutineScope) p1;
        ((Number) p2).floatValue();
        return new GestureSuspendLambda(3, (Continuation) p3, 1).invokeSuspend(
            Unit.INSTANCE
        );
      }
      case 2:
      default: {
        // Kind 2 and any unknown kind require p1 to be null; any other value throws
        // ClassCastException.
        if(p1 != null) throw new ClassCastException();
        long packed = ((Offset) p2).getPackedValue();
        return new GestureSuspendLambda(3, (Continuation) p3, 2).invokeSuspend(
            Unit.INSTANCE
        );
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    switch(kind) {
      case 0: {
        // Every kind does the same work and returns Unit.INSTANCE.
        ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
      }
      case 1: {
        ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
      }
      case 2:
      default: {
        ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
      }
    }
  }
}
