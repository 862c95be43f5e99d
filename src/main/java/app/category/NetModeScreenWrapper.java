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
 * Stores every argument of showResults so invoke can repeat the call with the same values.
 */
public final class NetModeScreenWrapper implements Function2 {

    public final NetModeApp app;
    public final Context context;
    public final StatusInput repo;
    public final RegionProfile connection;
    public final String title;
    public final NetModeColors data;
    public final boolean compact;
    public final boolean running;
    public final SpeedTestReport result;
    public final boolean dark;
    public final Function0 netData;

    public NetModeScreenWrapper(NetModeApp app, Context context, StatusInput repo, RegionProfile connection, String title, NetModeColors data, boolean compact, boolean running, SpeedTestReport result, boolean dark, Function0 netData, int flags) {
        this.app = app;
        this.context = context;
        this.repo = repo;
        this.connection = connection;
        this.title = title;
        this.data = data;
        this.compact = compact;
        this.running = running;
        this.result = result;
        this.dark = dark;
        this.netData = netData;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // 513 is the 512 that SettingsContent passes, with the lowest bit set. p2 is unboxed and
        // ignored.
        int changedBits = RecomposeScopeImplKt.updateChangedFlags(513);
        ScreenContent.showResults(app, context, repo, connection, title, data, compact, running, result, dark, netData, composer, changedBits);
        return Unit.INSTANCE;
    }
}
