/*
 * Wraps a navigation action bound to a MainActivity as a Kotlin no-argument function, so it can be
 * passed wherever a Function0 is expected. kind is fixed at construction and checked on each
 * invoke.
 */
package app.category;

import android.content.Context;
import android.content.Intent;

import name.dortalio.netmode.NetModeApp;
import name.dortalio.netmode.ui.MainActivity;
import name.dortalio.netmode.ui.ProbesActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 opens ProbesActivity from the MainActivity. Any other kind returns app.core.AppLocator.netModeApp's result for
 * that activity instead of unit.
 */
public final class ActivityNavigator implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public ActivityNavigator(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int type = this.kind;
        // The activity itself is the Context, so startActivity launches from an activity and needs
        // no new-task flag.
        Context context = this.activity;
        switch (type) {
            case 0:
                Intent intent = new Intent(context, ProbesActivity.class);
                context.startActivity(intent);
                return Unit.INSTANCE;
            default:
                return app.core.AppLocator.netModeApp(context);
        }
    }
}
