package app.category;

import android.content.Context;

import app.netcheck.report.RegionProfile;
import app.netmode.Settings2;
import app.netmode.StatusSnapshot;
import app.status.Tab;
import app.status.TierPanelsKt;
import app.util.Preferences;
import h0.d1_2;
import h0.p1_2;
import h0.r2_2;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;

import java.util.ArrayList;

/**
 * invoke casts the Object fields back to the types the matching constructor stored. Moving a value
 * between fields without updating its case throws ClassCastException. Any stage other than 0 or 1
 * takes the default branch.
 */
public final class NetModeScreenContent implements i7.e_2 {

    // What the Object fields hold depends on stage.
    public final Object prefs;
    public final Object connection;
    public final String netData;
    public final Object netState;
    public final Object context;
    public final NetModeColors colors;
    public final Object primary;
    public final Object secondary;
    public final boolean compact;
    public final Object app;

    public final int stage;

    public NetModeScreenContent(NetModeApp app, Preferences prefs, t7.s_2 netState, Context context, StatusSnapshot snapshot, Settings2 settings, RegionProfile connection, String netData, NetModeColors colors, boolean compact, int flags) {
        this.stage = 1;
        this.app = app;
        this.prefs = prefs;
        this.netState = netState;
        this.context = context;
        this.primary = snapshot;
        this.secondary = settings;
        this.connection = connection;
        this.netData = netData;
        this.colors = colors;
        this.compact = compact;
    }

    public NetModeScreenContent(Tab tab, ArrayList list, i7.c_2 onSelect, String netData, String busyLabel, boolean compact, NetModeColors colors, i7.c_2 onStateChange, i7.a_2 onRefresh, x0.l_2 modifier, int flags) {
        this.stage = 2;
        this.connection = tab;
        this.app = list;
        this.prefs = onSelect;
        this.netData = netData;
        this.netState = busyLabel;
        this.compact = compact;
        this.colors = colors;
        this.context = onStateChange;
        this.primary = onRefresh;
        this.secondary = modifier;
    }

    public NetModeScreenContent(NetModeColors colors, RegionProfile connection, NetModeApp app, Preferences prefs, String netData, t7.s_2 netState, Context context, boolean compact, d1_2 settingsState, d1_2 statusState) {
        this.stage = 0;
        this.colors = colors;
        this.connection = connection;
        this.app = app;
        this.prefs = prefs;
        this.netData = netData;
        this.netState = netState;
        this.context = context;
        this.compact = compact;
        this.primary = settingsState;
        this.secondary = statusState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int index = this.stage;

        v6.y_2 unit = v6.y_2.a;
        Object secondary = this.secondary;
        Object primary = this.primary;
        Object context = this.context;
        Object netState = this.netState;
        Object prefs = this.prefs;
        Object app = this.app;
        Object connection = this.connection;

        switch (index) {
            case 0: {
                RegionProfile profile = (RegionProfile) connection;
                NetModeApp netModeApp = (NetModeApp) app;
                Preferences preferences = (Preferences) prefs;
                t7.s_2 scope = (t7.s_2) netState;
                Context androidContext = (Context) context;
                r2_2 settingsState = (d1_2) primary;
                r2_2 statusState = (d1_2) secondary;
                h0.i0_2 composer = (h0.i0_2) p1;
                int changedBits = (Integer) p2;
                // When N returns false, only Q runs and nothing else is emitted. With changedBits
                // 2 the second argument is false; with 3 it is true.
                if (!composer.N(changedBits & 1, (changedBits & 3) != 2)) {
                    composer.Q();
                    return unit;
                }

                z.v_2 fillModifier = z.n0_2.c;
                NetModeColors colors = this.colors;
                x0.l_2 modifier = v.o_2.d(fillModifier, colors.background, e1.w_2.a);
                u1.i0_2 measurePolicy = z.k.d(x0.a_2.i);
                int hashcode = Long.hashCode(composer.T);
                p1_2 localMap = composer.l();
                x0.l_2 modifierWithLayout = v5.b_2.n(composer, modifier);
                w1.e_2 factory = w1.f.b;
                // After W, exactly one of k(factory) and g0() runs, chosen by composer.S. The u
                // and r calls that follow run on both paths, in this order.
                composer.W();
                if (composer.S) {
                    composer.k(factory);
                } else {
                    composer.g0();
                }
                h0.r_2.u(composer, w1.f.f, measurePolicy);
                h0.r_2.u(composer, w1.f.e, localMap);
                Integer hash = hashcode;
                h0.r_2.u(composer, w1.f.g, hash);
                h0.r_2.r(composer, w1.f.h);
                h0.r_2.u(composer, w1.f.d, modifierWithLayout);
                // Each U call below is matched by a p(false), and the final p(true) pairs with W.
                // Keep the counts balanced on every path, including when profile is null.
                composer.U(122108101);
                // A null profile still opens and closes the group but shows nothing inside it.
                if (profile != null) {
                    boolean onboardingDone = ((Settings2) settingsState.getValue()).onboardingDone;
                    String netData = this.netData;
                    // The onboarding branch closes its group after showOnboarding. The main-screen
                    // branch closes it before calling showMainScreen.
                    if (!onboardingDone) {
                        composer.U(122176021);
                        NetModeColors dark = NetModeColors.DARK;
                        ScreenContent.showOnboarding(netModeApp, preferences, profile, netData, colors, composer, 3072);
                        composer.p(false);
                    } else {
                        composer.U(122278848);
                        composer.p(false);
                        StatusSnapshot snapshot = (StatusSnapshot) statusState.getValue();
                        Settings2 settings = (Settings2) settingsState.getValue();
                        NetModeColors dark = NetModeColors.DARK;
                        ScreenContent.showMainScreen(netModeApp, preferences, scope, androidContext, snapshot, settings, profile, netData, colors, compact, composer, 817889280);
                    }
                }
                composer.p(false);
                composer.p(true);
                return unit;
            }
            case 1: {
                h0.i0_2 composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                // 817889281 is 817889280, the value case 0 passes directly, with the lowest bit
                // set. p2 is unboxed and ignored.
                int changedBits = h0.r_2.v(817889281);
                ScreenContent.showMainScreen((NetModeApp) app, (Preferences) prefs, (t7.s_2) netState, (Context) context, (StatusSnapshot) primary, (Settings2) secondary, (RegionProfile) connection, this.netData, this.colors, this.compact, composer, changedBits);
                return unit;
            }
            // Stage 2 lands here. p2 is unboxed and ignored, and TierTabRow always gets
            // h0.r_2.v(1).
            default: {
                h0.i0_2 composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                int changedBits = h0.r_2.v(1);
                TierPanelsKt.TierTabRow((Tab) connection, (ArrayList) app, (i7.c_2) prefs, this.netData, (String) netState, this.compact, this.colors, (i7.c_2) context, (i7.a_2) primary, (x0.l_2) secondary, composer, changedBits);
                return unit;
            }
        }
    }
}
