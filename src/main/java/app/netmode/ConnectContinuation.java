package app.netmode;

import app.speedtest.SpeedPlan;
import java.net.InetSocketAddress;
import java.util.List;

/** Continuation state for {@link SpeedMeasurer#measure}. */
public final class ConnectContinuation extends b7.c_2 {

  public int label;

  /**
   * Retry count and address index are saved so measure resumes at the same attempt and address.
   */
  public int attempt;

  public int index;

  public Object result;

  public final SpeedMeasurer owner;

  public List addresses;

  public SpeedPlan request;

  public InetSocketAddress address;

  public i7.e_2 resolver;

  public ConnectContinuation(SpeedMeasurer owner, b7.c_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the high bit marks this frame as resumed.
    this.label |= Integer.MIN_VALUE;
    return SpeedMeasurer.measure(this.owner, null, null, null, this);
  }
}
