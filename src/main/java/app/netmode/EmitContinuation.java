/*
 * Holds the state of a suspended FlowCollector.emit call; on resumption it stores the delivered
 * result, sets the sign bit of label and calls emit again with a null value and itself as
 * continuation.
 */
package app.netmode;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

/** Continuation state for the collector's {@code emit}. */
public final class EmitContinuation extends ContinuationImpl {

  public int label;

  public Object result;

  public final FlowCollector collector;

  public EmitContinuation(FlowCollector collector, Continuation completion) {
    super(completion);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.collector.emit(null, this);
  }
}
