/*
 * Supplies the diagnostics tab as a composable lambda. It reads the speed state, remembers a
 * measure action tied to the app, and hands everything to ScreenContent.showDiagnostics. The
 * constructor captures the app, the screen inputs and the flags once. invoke receives the composer
 * and the changed flags as boxed arguments, in the way a Function2 is called. Because the speed
 * state is read inside invoke, a change to it recomposes this lambda.
 */
package app.category;

import android.content.Context;

import app.connectivity.StatusInput;
import app.netcheck.report.RegionProfile;
import app.netmode.SpeedState;
import app.speedtest.SpeedTestReport;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DiagnosticsTabContent implements Function2 {

    public final NetModeApp app;
    public final Context context;
    public final StatusInput input;
    public final RegionProfile profile;
    public final String language;
    public final NetModeColors colors;
    public final boolean proMode;
    public final boolean expanded;
    /**
     * invoke casts this state's value to SpeedState, so any other value type throws
     * ClassCastException.
     */
    public final MutableState speedState;

    public DiagnosticsTabContent(NetModeApp app, Context context, StatusInput input, RegionProfile profile, String language, NetModeColors colors, boolean proMode, boolean expanded, MutableState speedState) {
        this.app = app;
        this.context = context;
        this.input = input;
        this.profile = profile;
        this.language = language;
        this.colors = colors;
        this.proMode = proMode;
        this.expanded = expanded;
        this.speedState = speedState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing throws NullPointerException when p2 is null, so callers must pass the flags as
        // an Integer.
        int changedBits = (Integer) p2;
        // When shouldExecute returns false, only skipToGroupEnd runs and nothing is shown.
        if (!composer.shouldExecute((changedBits & 3) != 2, changedBits & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        State speedState = this.speedState;
        // getValue() is read twice, so running and result come from separate reads of the state.
        boolean running = ((SpeedState) speedState.getValue()).running;
        SpeedTestReport result = ((SpeedState) speedState.getValue()).result;
        NetModeApp app = this.app;
        // changedInstance compares app by identity, so passing a different NetModeApp instance
        // rebuilds the measure action.
        boolean changed = composer.changedInstance(app);
        Object cached = composer.rememberedValue();
        // MeasureAction is rebuilt only when changedInstance(app) is true or rememberedValue() returned Composer.Companion.getEmpty(); otherwise the
        // earlier instance is reused.
        if (changed || cached == Composer.Companion.getEmpty()) {
            cached = new MeasureAction(app, 1);
            composer.updateRememberedValue(cached);
        }

        Function0 onMeasure = (Function0) cached;

        // This passes 512 directly. NetModeScreenWrapper repeats this call with RecomposeScopeImplKt.updateChangedFlags(513), and
        // 513 is 512 with the lowest bit set.
        ScreenContent.showDiagnostics(app, context, input, profile, language, colors, proMode, running, result, expanded, onMeasure, composer, 512);
        return Unit.INSTANCE;
    }
}
