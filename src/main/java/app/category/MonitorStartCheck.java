/*
 * Handles the forward action of a paged flow. Each call moves the shared step counter on by one
 * until it reaches the last page. A call on the last page launches monitoring, either by the
 * permission request or by starting MonitorService, and then applies SettingsChange(9) to the
 * settings store.
 */
package app.category;

import java.util.List;

import app.common.SettingsChange;
import app.netmode.SettingsStore;
import prompts.NotificationPrompt;

import name.dortalio.netmode.NetModeApp;
import name.dortalio.netmode.service.MonitorService;
import name.dortalio.netmode.ui.MainActivity;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class MonitorStartCheck implements Function0 {
    public final List pages;
    public final boolean needsPermission;
    public final NotificationPrompt prompt;
    public final MutableIntState step;
    public final NetModeApp app;

    public MonitorStartCheck(List pages, boolean needsPermission, NotificationPrompt prompt, MutableIntState step, NetModeApp app) {
        this.pages = pages;
        this.needsPermission = needsPermission;
        this.prompt = prompt;
        this.step = step;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        // getLastIndex is size minus one. With three pages, steps 0 and 1 advance to 1 and 2, and
        // a call at step 2 launches; an empty list gives -1, so every call launches.
        MutableIntState step = this.step;
        // Steps through the pages first, then launches the monitor
        if (step.getIntValue() < CollectionsKt.getLastIndex(this.pages)) {
            step.setIntValue(step.getIntValue() + 1);
        } else {
            // With needsPermission the prompt's request action runs; otherwise the service starts from the
            // prompt's MainActivity.
            if (this.needsPermission) {
                this.prompt.request.invoke();
            } else {
                MainActivity activity = this.prompt.activity;
                MonitorService.Companion.start(activity);
            }
            // Runs after either launch path, and again on each further call at the last step.
            SettingsStore settingsStore = this.app.getSettingsStore();
            SettingsChange change = new SettingsChange(9);
            settingsStore.update(change);
        }
        return Unit.INSTANCE;
    }
}
