package app.category;

import app.connectivity.UiStrings;
import app.drops.SectionLambda;
import app.drops.StateLambda;
import app.netmode.StatusSnapshot;
import app.status.Tab;
import app.status.NavScaffold;
import app.ui.CoroutineContexts;
import androidx.compose.runtime.MutableState;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;

import java.util.ArrayList;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Both constructors take the same values in a different parameter order. Only stage differs, and
 * it chooses the branch in invoke.
 */
public final class NetworkListContent implements Function2 {

    public final Tab listState;
    public final ArrayList list;
    public final String title;
    public final NetModeColors data;
    public final MutableState netState;
    public final StatusSnapshot viewModel;
    public final CoroutineScope scope;
    public final NetModeApp app;

    public final int stage;

    public NetworkListContent(Tab listState, ArrayList list, String title, NetModeColors data, MutableState netState, StatusSnapshot viewModel, CoroutineScope scope, NetModeApp app) {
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

    public NetworkListContent(Tab listState, ArrayList list, String title, StatusSnapshot viewModel, NetModeColors data, MutableState netState, CoroutineScope scope, NetModeApp app) {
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
        Unit unit = Unit.INSTANCE;
        Object empty = Composer.Companion.getEmpty();
        MutableState netState = this.netState;
        switch (index) {
            case 0: {
                Composer composer = (Composer) p1;
                int changedBits = (Integer) p2;
                // When shouldExecute returns false, only skipToGroupEnd runs and the method returns at once.
                if (!composer.shouldExecute((changedBits & 3) != 2, changedBits & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }

                String title = this.title;
                boolean changed = composer.changed(title);
                Object selectLambda = composer.rememberedValue();
                // A new StateLambda is built and handed to updateRememberedValue only when changed(title) is true or rememberedValue()
                // returned the Composer.Companion.getEmpty() marker; otherwise the object from rememberedValue() is reused. Every
                // cached value below follows the same rule.
                if (changed || selectLambda == empty) {
                    selectLambda = new StateLambda(title, 2);
                    composer.updateRememberedValue(selectLambda);
                }

                Function1 statelambda = (Function1) selectLambda;
                boolean changed2 = composer.changed(netState);
                Object setterLambda = composer.rememberedValue();
                if (changed2 || setterLambda == empty) {
                    setterLambda = new StateSetter(netState, 3);
                    composer.updateRememberedValue(setterLambda);
                }

                Function1 statesetter2 = (Function1) setterLambda;
                NetModeColors colors = this.data;
                ComposableLambda composelambda = ComposableLambdaKt.rememberComposableLambda(-978307256, true, new SectionLambda(title, this.viewModel, colors, this.scope, this.app), composer, 54);
                NetModeColors dark = NetModeColors.DARK;
                // 196608 is 3 << 16, that is 0x30000.
                CoroutineContexts.INSTANCE.TabScaffold(this.listState, this.list, statelambda, colors, statesetter2, (Function2) composelambda, null, composer, 196608);
                return unit;
            }
            default: {
                Composer composer = (Composer) p1;
                int changedBits2 = (Integer) p2;
                if (!composer.shouldExecute((changedBits2 & 3) != 2, changedBits2 & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }

                String title = this.title;
                boolean changed3 = composer.changed(title);
                Object selectLambda = composer.rememberedValue();
                // Here StateLambda gets mode 1 and StateSetter gets mode 0, against 2 and 3 in
                // stage 0.
                if (changed3 || selectLambda == empty) {
                    selectLambda = new StateLambda(title, 1);
                    composer.updateRememberedValue(selectLambda);
                }

                Function1 statelambda3 = (Function1) selectLambda;
                String str = UiStrings.INSTANCE.getCheck().localize(title);
                String str2 = UiStrings.INSTANCE.getChecking().localize(title);
                boolean checking = this.viewModel.getChecking();
                boolean changed4 = composer.changed(netState);
                Object setterLambda = composer.rememberedValue();
                if (changed4 || setterLambda == empty) {
                    setterLambda = new StateSetter(netState, 0);
                    composer.updateRememberedValue(setterLambda);
                }

                Function1 statesetter = (Function1) setterLambda;
                CoroutineScope scope = this.scope;
                boolean scopeChanged = composer.changedInstance(scope);
                NetModeApp app = this.app;
                // The non-short-circuit | keeps changedInstance(app) running even when changedInstance(scope) is already true,
                // so both calls happen on every pass.
                boolean changed5 = scopeChanged | composer.changedInstance(app);

                Object refreshaction = composer.rememberedValue();
                if (changed5 || refreshaction == empty) {
                    refreshaction = new RefreshAction(scope, app, 1);
                    composer.updateRememberedValue(refreshaction);
                }

                Function0 refreshaction2 = (Function0) refreshaction;
                NetModeColors dark2 = NetModeColors.DARK;

                NavScaffold.TabRail(this.listState, this.list, statelambda3, str, str2, checking, this.data, statesetter, refreshaction2, null, composer, 0);
                return unit;
            }
        }
    }
}
