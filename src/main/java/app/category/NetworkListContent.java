package app.category;

import app.connectivity.UiStrings;
import app.drops.SectionLambda;
import app.drops.StateLambda;
import app.netmode.StatusSnapshot;
import app.status.Tab;
import app.status.TierPanelsKt;
import app.ui.CoroutineContexts;
import h0.d1_2;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;

import java.util.ArrayList;

/**
 * Both constructors take the same values in a different parameter order. Only stage differs, and
 * it chooses the branch in invoke.
 */
public final class NetworkListContent implements i7.e_2 {

    public final Tab listState;
    public final ArrayList list;
    public final String title;
    public final NetModeColors data;
    public final d1_2 netState;
    public final StatusSnapshot viewModel;
    public final t7.s_2 scope;
    public final NetModeApp app;

    public final int stage;

    public NetworkListContent(Tab listState, ArrayList list, String title, NetModeColors data, d1_2 netState, StatusSnapshot viewModel, t7.s_2 scope, NetModeApp app) {
        this.stage = 0;
        this.listState = listState;
        this.list = list;
        this.title = title;
        this.data = data;
        this.netState = netState;
        this.viewModel = viewModel;
        this.scope = scope;
        this.app = app;
    }

    public NetworkListContent(Tab listState, ArrayList list, String title, StatusSnapshot viewModel, NetModeColors data, d1_2 netState, t7.s_2 scope, NetModeApp app) {
        this.stage = 1;
        this.listState = listState;
        this.list = list;
        this.title = title;
        this.viewModel = viewModel;
        this.data = data;
        this.netState = netState;
        this.scope = scope;
        this.app = app;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        int index = this.stage;
        v6.y_2 unit = v6.y_2.a;
        h0.f empty = h0.k.a;
        d1_2 netState = this.netState;
        switch (index) {
            case 0: {
                h0.i0_2 composer = (h0.i0_2) p1;
                int changedBits = (Integer) p2;
                // When N returns false, only Q runs and the method returns at once.
                if (!composer.N(changedBits & 1, (changedBits & 3) != 2)) {
                    composer.Q();
                    return unit;
                }

                String title = this.title;
                boolean changed = composer.f(title);
                Object selectLambda = composer.K();
                // A new StateLambda is built and handed to d0 only when f(title) is true or K()
                // returned the h0.k.a marker; otherwise the object from K() is reused. Every
                // cached value below follows the same rule.
                if (changed || selectLambda == empty) {
                    selectLambda = new StateLambda(title, 2);
                    composer.d0(selectLambda);
                }

                i7.c_2 statelambda = (i7.c_2) selectLambda;
                boolean changed2 = composer.f(netState);
                Object setterLambda = composer.K();
                if (changed2 || setterLambda == empty) {
                    setterLambda = new StateSetter(netState, 3);
                    composer.d0(setterLambda);
                }

                i7.c_2 statesetter2 = (i7.c_2) setterLambda;
                NetModeColors colors = this.data;
                r0.e_2 composelambda = r0.k.d(-978307256, new SectionLambda(title, this.viewModel, colors, this.scope, this.app), composer);
                NetModeColors dark = NetModeColors.DARK;
                // 196608 is 3 << 16, that is 0x30000.
                CoroutineContexts.TabScaffold(this.listState, this.list, statelambda, colors, statesetter2, composelambda, null, composer, 196608);
                return unit;
            }
            default: {
                h0.i0_2 composer = (h0.i0_2) p1;
                int changedBits2 = (Integer) p2;
                if (!composer.N(changedBits2 & 1, (changedBits2 & 3) != 2)) {
                    composer.Q();
                    return unit;
                }

                String title = this.title;
                boolean changed3 = composer.f(title);
                Object selectLambda = composer.K();
                // Here StateLambda gets mode 1 and StateSetter gets mode 0, against 2 and 3 in
                // stage 0.
                if (changed3 || selectLambda == empty) {
                    selectLambda = new StateLambda(title, 1);
                    composer.d0(selectLambda);
                }

                i7.c_2 statelambda3 = (i7.c_2) selectLambda;
                String str = UiStrings.check.get(title);
                String str2 = UiStrings.checking.get(title);
                boolean checking = this.viewModel.checking;
                boolean changed4 = composer.f(netState);
                Object setterLambda = composer.K();
                if (changed4 || setterLambda == empty) {
                    setterLambda = new StateSetter(netState, 0);
                    composer.d0(setterLambda);
                }

                i7.c_2 statesetter = (i7.c_2) setterLambda;
                t7.s_2 scope = this.scope;
                boolean scopeChanged = composer.h(scope);
                NetModeApp app = this.app;
                // The non-short-circuit | keeps h(app) running even when h(scope) is already true,
                // so both calls happen on every pass.
                boolean changed5 = scopeChanged | composer.h(app);

                Object refreshaction = composer.K();
                if (changed5 || refreshaction == empty) {
                    refreshaction = new RefreshAction(scope, app, 1);
                    composer.d0(refreshaction);
                }

                i7.a_2 refreshaction2 = (i7.a_2) refreshaction;
                NetModeColors dark2 = NetModeColors.DARK;

                TierPanelsKt.TierTabRow(this.listState, this.list, statelambda3, str, str2, checking, this.data, statesetter, refreshaction2, null, composer, 0);
                return unit;
            }
        }
    }
}
