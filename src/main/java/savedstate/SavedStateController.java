package savedstate;

import android.os.Bundle;

import androidx.lifecycle.o_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v_2;

import common.StateChangeListener;

import java.util.LinkedHashMap;

import queue.BoundedQueue;

import owner.SavedStateOwner;

public final class SavedStateController {
    public boolean attached;
    public boolean enabled;
    public boolean restored;
    public Bundle savedState;
    public final BoundedQueue cache = new BoundedQueue(20);
    public final LinkedHashMap providers = new LinkedHashMap();
    public final SavedStateOwner owner;
    public final u0_2 registry;

    public SavedStateController(SavedStateOwner owner, u0_2 registry) {
        this.owner = owner;
        this.registry = registry;
        this.enabled = true;
    }

    public final void attach() {
        v_2 lifecycleOwner = this.owner;
        // Attaching is allowed only while the owner's lifecycle is still INITIALIZED; any later
        // call throws.
        if (lifecycleOwner.f().d != o_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // A second attach throws, so the listener is never registered twice.
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        this.registry.a();
        lifecycleOwner.f().a(new StateChangeListener(2, this));
        // Set last, so an exception from the checks or from registration leaves the controller
        // unattached.
        this.attached = true;
    }
}
