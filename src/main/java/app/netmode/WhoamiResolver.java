package app.netmode;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import kotlin.Result;
import kotlin.ResultKt;

/** Resolves {@code whoami.akamai.net}; yields null when the lookup fails. */
public final class WhoamiResolver implements Callable<InetAddress> {
  @Override
  public final InetAddress call() {
    Object byName;
    // Throwable is caught, not just lookup errors, so nothing escapes call().
    try {
      byName = InetAddress.getByName("whoami.akamai.net");
    } catch(Throwable e) {
      byName = ResultKt.createFailure(e);
    }
    // A Result.Failure result becomes null; an address passes through as is.
    return (InetAddress) (byName instanceof Result.Failure ? null : byName);
  }
}
