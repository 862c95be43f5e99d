package app.netmode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import app.evrovia.NetDiagnosticsKt;
import app.speedtest.SpeedPlan;
import t7.k1_2;
import t7.m1_2;

public final class NetworkProbe2 {

  public final y7.d_2 scope;

  public final i7.a_2 fallback;

  public final w7.l0_2 store;

  public final w7.y_2 stateFlow;

  public k1_2 resolved;

  public final ConnectivityManager connectivityManager;

  /**
   * Volatile so a value written on one thread is seen by readers on others.
   */
  public volatile int generation;

  public NetworkProbe2(Context context) {
    this.fallback = NewInstanceFactory.FACTORY;
    // May be null; currentNetwork then returns a pair of nulls instead of failing.
    this.connectivityManager = context.getSystemService(
        ConnectivityManager.class
    );
    m1_2 job = t7.u_2.c();
    a8.e_2 dispatcher = t7.e0_2.a;
    this.scope = t7.u_2.a(r2.l_2.C(job, y7.o_2.a));
    this.store = w7.c0_2.a(new SpeedState(false, null, null, SpeedPlan
            .PLAN_VELOCITY,
        false
    ));
    this.stateFlow = new w7.y_2(this.store);
  }

  /**
   * Returns the active network and, when it has transport 4 (VPN), the network
   * from {@link NetDiagnosticsKt#findBestNetwork}; both are null without an
   * active network.
   */
  public final v6.i_2 currentNetwork() {
    ConnectivityManager manager = this.connectivityManager;
    if(manager != null) {
      Network networkActiveNetwork = manager.getActiveNetwork();
      if(networkActiveNetwork != null) {
        // Null when the network is gone by this call, which leaves the second element null.
        NetworkCapabilities networkCapabilities
            = manager.getNetworkCapabilities(networkActiveNetwork);
        // 4 is NetworkCapabilities.TRANSPORT_VPN; only then is findBestNetwork consulted.
        Network find = networkCapabilities != null && networkCapabilities
            .hasTransport(4
            ) ? NetDiagnosticsKt.findBestNetwork(manager
        ) : null;
        // The second element is null unless the active network is a VPN and a best network is
        // found.
        return new v6.i_2(networkActiveNetwork, find);
      }
    }
    return new v6.i_2(null, null);
  }
}
