/*
 * Tracks the flags, provider map and lock of a saved-state registry for one owner. attach wires it
 * to the owner's lifecycle and may run only once, and only while the owner is still INITIALIZED.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.internal.SynchronizedObject;

import common.StateChangeListener;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class SavedStateController {
    public boolean attached;
    public boolean enabled;
    public boolean restored;
    public Bundle savedState;
    public final SynchronizedObject lock = new SynchronizedObject();
    public final LinkedHashMap providers = new LinkedHashMap();
    public final SavedStateRegistryOwner owner;
    public final Function0 onAttach;

    public SavedStateController(SavedStateRegistryOwner owner, Function0 onAttach) {
        this.owner = owner;
        this.onAttach = onAttach;
        this.enabled = true;
    }

    public final void attach() {
        LifecycleOwner lifecycleOwner = this.owner;
        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        // onAttach runs before the observer is added; if it throws, attached stays false and no
        // observer is registered.
        this.onAttach.invoke();
        lifecycleOwner.getLifecycle().addObserver(new StateChangeListener(2, this));
        // Set last, so a second call fails at the attached check above.
        this.attached = true;
    }
}
