package app.category;

import android.content.Context;

import app.connectivity.StatusInput;
import app.netcheck.report.RegionProfile;
import app.speedtest.SpeedTestReport;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;

/**
 * Stores every argument of showResults so invoke can repeat the call with the same values.
 */
public final class NetModeScreenWrapper implements i7.e_2 {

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
    public final i7.a_2 netData;

    public NetModeScreenWrapper(NetModeApp app, Context context, StatusInput repo, RegionProfile connection, String title, NetModeColors data, boolean compact, boolean running, SpeedTestReport result, boolean dark, i7.a_2 netData, int flags) {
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
        h0.i0_2 composer = (h0.i0_2) p1;
        ((Integer) p2).intValue();
        // 513 is the 512 that SettingsContent passes, with the lowest bit set. p2 is unboxed and
        // ignored.
        int changedBits = h0.r_2.v(513);
        ScreenContent.showResults(app, context, repo, connection, title, data, compact, running, result, dark, netData, composer, changedBits);
        return v6.y_2.a;
    }
}
