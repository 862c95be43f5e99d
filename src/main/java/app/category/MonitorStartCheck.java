package app.category;

import java.util.List;

import app.connectivity.RelativeTimeFormat;

import name.dortalio.netmode.NetModeApp;
import name.dortalio.netmode.service.MonitorService;
import name.dortalio.netmode.ui.MainActivity;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MonitorStartCheck implements Function0 {
    public final List probes;
    public final boolean autoStart;
    public final o5.e_2 navigator;
    public final MutableIntState counter;
    public final NetModeApp app;

    public MonitorStartCheck(List list, boolean z, o5.e_2 navigatorHolder, MutableIntState intHolder, NetModeApp netModeApp) {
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
        if (intHolder.g() < r6.q_2.s(this.probes)) {
            intHolder.h(intHolder.g() + 1);
        } else {
            // With autoStart the navigator's b action runs; otherwise the service starts from the
            // navigator's MainActivity.
            if (this.autoStart) {
                b.i0_2 action = (b.i0_2) this.navigator.b;
                action.a();
            } else {
                MainActivity context = (MainActivity) this.navigator.a;
                MonitorService.Companion.start(context);
            }
            ModeRepository modeRepository = this.app.getModeRepository();
            RelativeTimeFormat state = new RelativeTimeFormat(9);
            modeRepository.emit(state);
        }
        return Unit.INSTANCE;
    }
}
