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

public final class SettingsContent implements Function2 {

    public final NetModeApp app;
    public final Context context;
    public final StatusInput repo;
    public final RegionProfile connection;
    public final String title;
    public final NetModeColors data;
    public final boolean compact;
    public final boolean dark;
    public final MutableState state;

    public SettingsContent(NetModeApp app, Context context, StatusInput repo, RegionProfile connection, String title, NetModeColors data, boolean compact, boolean dark, MutableState state) {
        this.app = app;
        this.context = context;
        this.repo = repo;
        this.connection = connection;
        this.title = title;
        this.data = data;
        this.compact = compact;
        this.dark = dark;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changedBits = (Integer) p2;
        // When shouldExecute returns false, only skipToGroupEnd runs and nothing is shown.
        if (!composer.shouldExecute((changedBits & 3) != 2, changedBits & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        State speedState = this.state;
        // getValue() is read twice, so running and result come from separate reads of the state.
        boolean running = ((SpeedState) speedState.getValue()).running;
        SpeedTestReport result = ((SpeedState) speedState.getValue()).result;
        NetModeApp app = this.app;
        boolean changed = composer.changedInstance(app);
        Object cached = composer.rememberedValue();
        // MeasureAction is rebuilt only when changedInstance(app) is true or rememberedValue() returned Composer.Companion.getEmpty(); otherwise the
        // earlier instance is reused.
        if (changed || cached == Composer.Companion.getEmpty()) {
            cached = new MeasureAction(app, 1);
            composer.updateRememberedValue(cached);
        }

        Function0 measureaction = (Function0) cached;
        NetModeColors darkColors = NetModeColors.DARK;

        // This passes 512 directly. NetModeScreenWrapper repeats this call with RecomposeScopeImplKt.updateChangedFlags(513), and
        // 513 is 512 with the lowest bit set.
        ScreenContent.showResults(app, context, repo, connection, title, data, compact, running, result, dark, measureaction, composer, 512);
        return Unit.INSTANCE;
    }
}
