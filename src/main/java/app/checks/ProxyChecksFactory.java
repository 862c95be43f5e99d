/*
 * Supplies a value for ProxyChecksActivity on demand. invoke caches nothing: each call for a
 * non-zero kind builds a new ProxyStore. Kind 0 returns the application context cast to the app
 * class.
 */
package app.checks;

import app.netmode.ProxyStore;
import kotlin.jvm.functions.Function0;
import name.dortalio.netmode.NetModeApp;
import name.dortalio.netmode.ui.ProxyChecksActivity;

/**
 * Supplies either the app (kind 0) or a ProxyStore (any other kind) for the activity.
 */
public final class ProxyChecksFactory implements Function0 {
    public final int kind;
    public final ProxyChecksActivity activity;

    public ProxyChecksFactory(ProxyChecksActivity proxyChecksActivity, int kind) {
        this.kind = kind;
        this.activity = proxyChecksActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        ProxyChecksActivity proxyChecksActivity = this.activity;
        switch (i) {
            case 0: {
                // The cast throws ClassCastException if the application context is not that app
                // class.
                return (NetModeApp) proxyChecksActivity.getApplicationContext();
            }
            default: {
                // A new store is built from the activity on every call.
                return new ProxyStore(proxyChecksActivity);
            }
        }
    }
}
