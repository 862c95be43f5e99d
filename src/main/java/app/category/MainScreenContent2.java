package app.category;

import android.content.Context;

import app.netcheck.report.RegionProfile;
import app.netmode.Settings2;
import app.netmode.StatusSnapshot;
import app.status.EventHolder;
import app.status.NavLayout;
import app.ui.CoroutineContexts;
import app.util.Preferences;
import h0.d1_2;
import h0.p1_2;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;

/**
 * uiState and dialogState change type with mode: NavLayout and d1_2 for mode 0, CategoryItem and
 * i7.c_2 for mode 1. invoke casts them back, so each pair must match its branch.
 */
public final class MainScreenContent2 implements i7.e_2 {

    public final NetModeApp app;
    public final Preferences prefs;
    public final t7.s_2 netState;
    public final Context context;
    public final StatusSnapshot viewModel;
    public final Settings2 detailState;
    public final RegionProfile config;
    public final String pageTitle;
    public final boolean compact;

    public final EventHolder layout;
    public final Object uiState;
    public final NetModeColors hostState;

    public final int mode;
    public final Object dialogState;

    public MainScreenContent2(NetModeApp app, Preferences prefs, t7.s_2 netState, Context context, CategoryItem uiState, StatusSnapshot viewModel, Settings2 detailState, RegionProfile config, String pageTitle, NetModeColors hostState, boolean compact, EventHolder layout, i7.c_2 dialogState, int flags) {
        this.mode = 1;
        this.app = app;
        this.prefs = prefs;
        this.netState = netState;
        this.context = context;
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.detailState = detailState;
        this.config = config;
        this.pageTitle = pageTitle;
        this.hostState = hostState;
        this.compact = compact;
        this.layout = layout;
        this.dialogState = dialogState;
    }

    public MainScreenContent2(EventHolder layout, NetModeColors hostState, NavLayout uiState, d1_2 dialogState, NetModeApp app, Preferences prefs, t7.s_2 netState, Context context, StatusSnapshot viewModel, Settings2 detailState, RegionProfile config, String pageTitle, boolean compact) {
        this.mode = 0;
        this.layout = layout;
        this.hostState = hostState;
        this.uiState = uiState;
        this.dialogState = dialogState;
        this.app = app;
        this.prefs = prefs;
        this.netState = netState;
        this.context = context;
        this.viewModel = viewModel;
        this.detailState = detailState;
        this.config = config;
        this.pageTitle = pageTitle;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        v6.y_2 unit = v6.y_2.a;
        Object dialogState = this.dialogState;
        Object uiState = this.uiState;
        switch (mode) {
            case 0: {
                NavLayout navlayout = (NavLayout) uiState;

                d1_2 selectedState = (d1_2) dialogState;
                h0.i0_2 composer = (h0.i0_2) p1;
                int changedBits = (Integer) p2;
                // When N returns false, only Q runs and neither the header nor the selected item
                // is emitted.
                if (!composer.N(changedBits & 1, (changedBits & 3) != 2)) {
                    composer.Q();
                    return unit;
                }

                z.v_2 modifier = z.n0_2.c;
                u1.i0_2 measurePolicy = z.k.d(x0.a_2.p);
                int hashcode = Long.hashCode(composer.T);
                p1_2 localMap = composer.l();
                x0.l_2 modifierWithLayout = v5.b_2.n(composer, modifier);
                w1.e_2 factory = w1.f.b;
                composer.W();
                // After W, exactly one of k(factory) and g0() runs, chosen by composer.S. The u
                // and r calls that follow run on both paths.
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
                // NavLayout.PHONE gets 132 of bottom padding and every other layout gets 16.
                float bottomPadding = navlayout != NavLayout.PHONE ? 16 : 132;
                x0.l_2 modifier2 = z.n0_2.s(x0.i_2.a, 0.0F, 0.0F, 0.0F, bottomPadding, 7);
                NetModeColors dark = NetModeColors.DARK;
                EventHolder layout = this.layout;
                NetModeColors hostState = this.hostState;
                CoroutineContexts.EventHeader(layout, hostState, modifier2, composer, 6);
                // This pairs with W above, so the event header is finished before the selected
                // item is read.
                composer.p(true);
                // A null selection emits an empty U/p pair under key -77374182. A non-null one
                // uses -77374181, so the two branches never share a key.
                CategoryItem categoryItem = (CategoryItem) selectedState.getValue();
                if (categoryItem == null) {
                    composer.U(-77374182);
                    composer.p(false);
                } else {
                    composer.U(-77374181);
                    Object cached = composer.K();
                    // Only the h0.k.a marker triggers a new StateSetter. No change check runs, so
                    // otherwise the value from K() is used as is.
                    if (cached == h0.k.a) {
                        cached = new StateSetter(selectedState, 1);
                        composer.d0(cached);
                    }

                    i7.c_2 statesetter = (i7.c_2) cached;
                    ScreenContent.showStateScreen(app, prefs, netState, context, categoryItem, viewModel, detailState, config, pageTitle, hostState, compact, layout, statesetter, composer, 0);
                    composer.p(false);
                }

                return unit;
            }
            default: {
                CategoryItem categoryItem2 = (CategoryItem) uiState;

                i7.c_2 statesetter2 = (i7.c_2) dialogState;
                h0.i0_2 composer = (h0.i0_2) p1;
                ((Integer) p2).intValue();
                // p2 is unboxed and ignored. showStateScreen always gets h0.r_2.v(1) here, against
                // 0 in mode 0.
                int changedBits2 = h0.r_2.v(1);
                ScreenContent.showStateScreen(app, prefs, netState, context, categoryItem2, viewModel, detailState, config, pageTitle, hostState, compact, layout, statesetter2, composer, changedBits2);
                return unit;
            }
        }
    }
}
