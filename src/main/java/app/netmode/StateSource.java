/*
 * Each invoke reads fresh from the owner rather than caching: kind 0 reads the current value of
 * getReadOnlyState(), and other kinds query the owner's ConnectivityManager.
 */
package app.netmode;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Kind 0 supplies the monitor's {@link StatusSnapshot}; any other kind the
 * active network as text, or null.
 */
public final class StateSource implements kotlin.jvm.functions.Function0<Object> {

  static final int STATE = 0;

  public final int kind;

  public final NetworkModeMonitor owner;

  public StateSource(NetworkModeMonitor owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    switch(kind) {
      case STATE: return (StatusSnapshot) owner.getReadOnlyState().getValue();
      default: {
        // Stays null when the owner has no ConnectivityManager or there is no active network.
        String label = null;
        ConnectivityManager manager = owner.connectivityManager;
        if(manager != null) {
          Network active = manager.getActiveNetwork();
          if(active != null) {
            label = active.toString();
          }
        }
        return label;
      }
    }
  }
}
