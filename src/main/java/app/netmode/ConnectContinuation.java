/*
 * Keeps the suspended state of SpeedMeasurer.measure in public fields, so each resumption
 * re-enters measure with this object and the saved request and resolver.
 */
package app.netmode;

import app.speedtest.SpeedPlan;
import java.net.InetSocketAddress;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link SpeedMeasurer#measure}. */
public final class ConnectContinuation extends ContinuationImpl {

  public int label;

  public int attempt;

  public int index;

  public Object result;

  public final SpeedMeasurer owner;

  public List addresses;

  public SpeedPlan request;

  public InetSocketAddress address;

  public Function1 resolver;

  public ConnectContinuation(SpeedMeasurer owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit and keeps the low 31 bits of label before measure reads it, so a label of
    // 2 becomes Integer.MIN_VALUE + 2.
    this.label |= Integer.MIN_VALUE;
    return this.owner.measure(this.request, this.resolver, this);
  }
}
