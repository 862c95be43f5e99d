/*
 * Replays a ScreenContent.showDiagnostics call as a composable Function2. The constructor captures
 * all eleven arguments, and each invoke passes them unchanged with the Composer from p1 and change
 * flags recomputed from a fixed value. No skip check runs, so every invoke calls showDiagnostics.
 */
package app.category;

import android.content.Context;

import app.connectivity.StatusInput;
import app.netcheck.report.RegionProfile;
import app.speedtest.SpeedTestReport;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Stores every argument of showDiagnostics so invoke can repeat the call with the same values.
 */
public final class NetModeScreenWrapper implements Function2 {

    public final NetModeApp app;
    public final Context context;
    public final StatusInput input;
    public final RegionProfile profile;
    public final String language;
    public final NetModeColors colors;
    public final boolean proMode;
    /**
     * running, result and expanded are captured as values. A new measurement state only reaches
     * showDiagnostics through a new instance.
     */
    public final boolean running;
    public final SpeedTestReport result;
    public final boolean expanded;
    /**
     * Passed through to showDiagnostics. This class never calls it.
     */
    public final Function0 onMeasure;

    public NetModeScreenWrapper(NetModeApp app, Context context, StatusInput input, RegionProfile profile, String language, NetModeColors colors, boolean proMode, boolean running, SpeedTestReport result, boolean expanded, Function0 onMeasure, int flags) {
        this.app = app;
        this.context = context;
        this.input = input;
        this.profile = profile;
        this.language = language;
        this.colors = colors;
        this.proMode = proMode;
        this.running = running;
        this.result = result;
        this.expanded = expanded;
        this.onMeasure = onMeasure;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // 513 is the 512 that DiagnosticsTabContent passes, with the lowest bit set. p2 is unboxed and
        // ignored.
        int changedBits = RecomposeScopeImplKt.updateChangedFlags(513);
        ScreenContent.showDiagnostics(app, context, input, profile, language, colors, proMode, running, result, expanded, onMeasure, composer, changedBits);
        return Unit.INSTANCE;
    }
}
