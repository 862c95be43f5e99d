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
    public final List probes;
    public final boolean autoStart;
    public final NotificationPrompt navigator;
    public final MutableIntState counter;
    public final NetModeApp app;

    public MonitorStartCheck(List list, boolean z, NotificationPrompt navigatorHolder, MutableIntState intHolder, NetModeApp netModeApp) {
        this.probes = list;
        this.autoStart = z;
        this.navigator = navigatorHolder;
        this.counter = intHolder;
        this.app = netModeApp;
    }

    @Override
    public final Object invoke() {
        MutableIntState intHolder = this.counter;
        // Steps through the probes first, then launches the monitor
        if (intHolder.getIntValue() < CollectionsKt.getLastIndex(this.probes)) {
            intHolder.setIntValue(intHolder.getIntValue() + 1);
        } else {
            // With autoStart the navigator's b action runs; otherwise the service starts from the
            // navigator's MainActivity.
            if (this.autoStart) {
                Function0 action = this.navigator.request;
                action.invoke();
            } else {
                MainActivity context = this.navigator.activity;
                MonitorService.Companion.start(context);
            }
            SettingsStore modeRepository = this.app.getModeRepository();
            SettingsChange state = new SettingsChange(9);
            modeRepository.update(state);
        }
        return Unit.INSTANCE;
    }
}
