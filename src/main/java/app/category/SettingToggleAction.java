/*
 * Turns a switch's new Boolean value into a settings update. invoke unboxes the flag, pairs it
 * with a setting code chosen by kind in a SettingsUpdateLambda, and hands that to
 * ScreenContent.updateSettings with the app. Exactly one update runs per call, and the result is
 * always Unit.
 */
package app.category;

import name.dortalio.netmode.NetModeApp;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Maps kind to a setting code and passes the new flag to ScreenContent.updateSettings: 0→4, 1→7,
 * 2→2, 3→6, 4→3, any other kind→0.
 */
public final class SettingToggleAction implements Function1 {
    public final int kind;
    /**
     * The app whose settings updateSettings changes; it is kept for the object's lifetime.
     */
    public final NetModeApp app;

    public SettingToggleAction(NetModeApp app, int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.kind;
        // A null argument throws NullPointerException here and a non-Boolean throws
        // ClassCastException, before any update runs.
        boolean enabled = ((Boolean) obj).booleanValue();
        switch (type) {
            case 0: {
                // For kind 0 and a switch turned on, this builds SettingsUpdateLambda(4, true).
                SettingsUpdateLambda update = new SettingsUpdateLambda(4, enabled);
                ScreenContent.updateSettings(this.app, update);
                break;
            }
            case 1: {
                SettingsUpdateLambda update = new SettingsUpdateLambda(7, enabled);
                ScreenContent.updateSettings(this.app, update);
                break;
            }
            case 2: {
                SettingsUpdateLambda update = new SettingsUpdateLambda(2, enabled);
                ScreenContent.updateSettings(this.app, update);
                break;
            }
            case 3: {
                SettingsUpdateLambda update = new SettingsUpdateLambda(6, enabled);
                ScreenContent.updateSettings(this.app, update);
                break;
            }
            case 4: {
                SettingsUpdateLambda update = new SettingsUpdateLambda(3, enabled);
                ScreenContent.updateSettings(this.app, update);
                break;
            }
            // Out-of-range kinds, negative ones included, are not rejected.
            default: {
                SettingsUpdateLambda update = new SettingsUpdateLambda(0, enabled);
                ScreenContent.updateSettings(this.app, update);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
