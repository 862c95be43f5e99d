/*
 * Lets the saved-state controller save only while its lifecycle owner is started, by flipping the
 * controller's shared enabled flag on lifecycle events.
 */
package common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import savedstate.SavedStateController;

/**
 * The lifecycle observer SavedStateController.attach registers (kind 2, the only one): saving state
 * is allowed from ON_START until ON_STOP.
 */
public final class StateChangeListener implements LifecycleEventObserver {
    public final SavedStateController owner;

    public StateChangeListener(int kind, SavedStateController owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other events, such as ON_RESUME, ON_PAUSE or ON_DESTROY, leave the flag unchanged, so it
        // stays false from ON_STOP until the next ON_START.
        if (event == Lifecycle.Event.ON_START) {
            owner.enabled = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            owner.enabled = false;
        }
    }
}
