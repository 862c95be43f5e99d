/*
 * Wraps one call to PathChecker.probePath as a suspend function with no arguments, passing through
 * the captured network, link properties and shared cache. The mode picks the IPv4 call (flag
 * false, key ipv4_path) or the IPv6 call (flag true, key ipv6_path). invoke clones the lambda
 * through create and runs the clone, so one instance can be invoked repeatedly.
 */
package app.netmode;

import android.net.LinkProperties;
import android.net.Network;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/** Runs {@link PathChecker#probePath} for the IPv4 or the IPv6 path, chosen by [mode]. */
public final class PathProbeLambda extends SuspendLambda implements Function1<Object, Object> {

  /** Mode that probes the IPv4 path; any other mode probes the IPv6 path. */
  private static final int IPV4 = 0;

  static final int IPV6 = 1;

  public final int mode;

  public final PathChecker owner;

  public final Network network;

  public final LinkProperties linkProperties;

  /**
   * The same map reference is passed to probePath by this lambda and by every copy made by create.
   */
  public final ConcurrentHashMap cache;

  public PathProbeLambda(
      int mode, LinkProperties linkProperties, Network network,
      ConcurrentHashMap cache, PathChecker owner,
      Continuation completion
  ) {
    super(1, completion);
    this.mode = mode;
    this.owner = owner;
    this.network = network;
    this.linkProperties = linkProperties;
    this.cache = cache;
  }

  @Override
  public final Object invoke(Object p1) {
    // The single argument is the completion that the new copy reports to.
    Continuation completion = (Continuation) p1;
    switch(mode) {
      case IPV4: return ((PathProbeLambda) create(completion))
          .invokeSuspend(Unit.INSTANCE);
      case IPV6:
      default: return ((PathProbeLambda) create(completion))
          .invokeSuspend(Unit.INSTANCE);
    }
  }

  @Override
  public final Continuation create(Continuation completion) {
    // Any mode other than 0 is rebuilt as 1, so mode 7 yields a copy with mode 1; both of these
    // probe IPv6.
    switch(mode) {
      case IPV4: return new PathProbeLambda(
          0, linkProperties, network, cache, owner, completion
      );
      case IPV6:
      default: return new PathProbeLambda(
          1, linkProperties, network, cache, owner, completion
      );
    }
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    switch(mode) {
      case IPV4: {
        // Rethrows the failure carried by $result before probing.
        ResultKt.throwOnFailure($result);
        return PathChecker.probePath(owner,
            network, linkProperties, false, cache, "ipv4_path"
        );
      }
      case IPV6:
      default: {
        ResultKt.throwOnFailure($result);
        return PathChecker.probePath(owner,
            network, linkProperties, true, cache, "ipv6_path"
        );
      }
    }
  }
}
