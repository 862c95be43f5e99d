/*
 * Owns the speed test state and starts measurements on a scope tied to the main dispatcher. start
 * reads the store, bumps the generation, takes a network stamp with currentNetwork and marks the
 * store running. Only then does it launch the work on the IO dispatcher. The shared state is the
 * store, published read-only as stateFlow, and the volatile generation, which lets finished work
 * tell whether a newer start replaced it.
 */
package app.netmode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import app.evrovia.NetDiagnosticsKt;
import app.speedtest.SpeedPlan;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SpeedTestRunner {

  public final CoroutineScope scope;

  public final Function0<SpeedMeasurer> measurerFactory;

  public final MutableStateFlow<SpeedState> store;

  public final StateFlow<SpeedState> stateFlow;

  public Job runJob;

  public final ConnectivityManager connectivityManager;

  /**
   * Volatile so a value written on one thread is seen by readers on others.
   */
  public volatile int generation;

  public SpeedTestRunner(Context context) {
    this.measurerFactory = SpeedMeasurerFactory.FACTORY;
    // May be null; currentNetwork then returns a pair of nulls instead of failing.
    this.connectivityManager = context.getSystemService(
        ConnectivityManager.class
    );
    // A supervisor job, so one failed child coroutine does not cancel the scope or later runs.
    CompletableJob job = SupervisorKt.SupervisorJob(null);
    this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    // Starts idle with the default plan and nothing else set.
    this.store = StateFlowKt.MutableStateFlow(new SpeedState(false, null, null, SpeedPlan
            .DEFAULT,
        false
    ));
    this.stateFlow = FlowKt.asStateFlow(this.store);
  }

  /**
   * Starts a measurement of the state's plan unless one is running: a new generation, the network
   * current now (a change cancels the run) and a new measurer from the factory. The run blocks on
   * sockets, so it goes to the IO dispatcher.
   */
  public final void start() {
    SpeedState current = this.store.getValue();
    if(current.running) {
      return;
    }
    // Pre-increment, so the first start gets 1, the next 2, and the launched work carries the
    // value it started with.
    int generation = ++this.generation;
    Pair<Network, Network> stamp = currentNetwork();
    // Clears any earlier result and network cancellation but keeps the plan, and makes a repeated
    // start return early at the check above.
    this.store.setValue(new SpeedState(true, null, null, current.plan, false));
    // The returned job is kept in runJob, and the factory supplies a new measurer for every start.
    this.runJob = BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
        new SpeedTestCoroutine(generation, this, stamp, this.measurerFactory.invoke(), current.plan));
  }

  /**
   * Returns the active network and, when it has transport 4 (VPN), the network
   * from {@link NetDiagnosticsKt#findBestNetwork}; both are null without an
   * active network.
   */
  public final Pair<Network, Network> currentNetwork() {
    ConnectivityManager manager = this.connectivityManager;
    if(manager != null) {
      Network active = manager.getActiveNetwork();
      if(active != null) {
        // Null when the network is gone by this call, which leaves the second element null.
        NetworkCapabilities networkCapabilities
            = manager.getNetworkCapabilities(active);
        // Only a VPN has findBestNetwork consulted.
        Network underlying = networkCapabilities != null && networkCapabilities
            .hasTransport(NetworkCapabilities.TRANSPORT_VPN
            ) ? NetDiagnosticsKt.findBestNetwork(manager
        ) : null;
        // The second element is null unless the active network is a VPN and a best network is
        // found.
        return new Pair<>(active, underlying);
      }
    }
    // With no service or no active network both elements are null, so two such stamps compare
    // equal.
    return new Pair<>(null, null);
  }
}
