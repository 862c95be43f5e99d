package app.category;

import android.content.Context;

import app.connectivity.StatusInput;
import app.netcheck.report.RegionProfile;
import app.netmode.SpeedState;
import app.speedtest.SpeedTestReport;
import h0.d1_2;
import h0.r2_2;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;

public final class SettingsContent implements i7.e_2 {

    public final NetModeApp app;
    public final Context context;
    public final StatusInput repo;
    public final RegionProfile connection;
    public final String title;
    public final NetModeColors data;
    public final boolean compact;
    public final boolean dark;
    public final d1_2 state;

    public SettingsContent(NetModeApp app, Context context, StatusInput repo, RegionProfile connection, String title, NetModeColors data, boolean compact, boolean dark, d1_2 state) {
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
        h0.i0_2 composer = (h0.i0_2) p1;
        int changedBits = (Integer) p2;
        // When N returns false, only Q runs and nothing is shown.
        if (!composer.N(changedBits & 1, (changedBits & 3) != 2)) {
            composer.Q();
            return v6.y_2.a;
        }

        r2_2 speedState = this.state;
        // getValue() is read twice, so running and result come from separate reads of the state.
        boolean running = ((SpeedState) speedState.getValue()).running;
        SpeedTestReport result = ((SpeedState) speedState.getValue()).result;
        NetModeApp app = this.app;
        boolean changed = composer.h(app);
        Object cached = composer.K();
        // MeasureAction is rebuilt only when h(app) is true or K() returned h0.k.a; otherwise the
        // earlier instance is reused.
        if (changed || cached == h0.k.a) {
            cached = new MeasureAction(app, 1);
            composer.d0(cached);
        }

        i7.a_2 measureaction = (i7.a_2) cached;
        NetModeColors darkColors = NetModeColors.DARK;

        // This passes 512 directly. NetModeScreenWrapper repeats this call with h0.r_2.v(513), and
        // 513 is 512 with the lowest bit set.
        ScreenContent.showResults(app, context, repo, connection, title, data, compact, running, result, dark, measureaction, composer, 512);
        return v6.y_2.a;
    }
}
