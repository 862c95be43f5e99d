/*
 * Carries the suspended state of PathChecker.probePathWithFallback, including the path string and
 * cache, between calls. Each resumption stores the result, sets the sign bit of label and
 * re-enters the function with null for its other three arguments and this object.
 */
package app.netmode;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link PathChecker#probePathWithFallback}. */
public final class ProbeContinuation extends ContinuationImpl {

  public int label;

  public Object result;

  public final PathChecker owner;

  public String path;

  public ConcurrentHashMap cache;

  public ProbeContinuation(PathChecker owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return PathChecker.probePathWithFallback(this.owner, null, null, null, this
    );
  }
}
