/*
 * Two composable bodies for tab navigation, chosen by kind. Kind 0 remembers a spoken-label
 * function and a tab setter, then hands them with a remembered SectionLambda content block to
 * MainScreenFrame.TabScaffold. Kind 1 remembers the same two helpers plus a RefreshAction built
 * from scope and app. It then localizes the check labels and calls NavScaffold.TabRail with the
 * snapshot's checking flag. Both kinds return early through skipToGroupEnd when the composer
 * allows a skip. The composer hands out remembered slots in call order, so the rememberedValue
 * calls in a branch must keep their order and count.
 */
package app.category;

import app.connectivity.UiStrings;
import app.drops.SectionLambda;
import app.drops.StateLambda;
import app.netmode.StatusSnapshot;
import app.status.Tab;
import app.status.NavScaffold;
import app.ui.MainScreenFrame;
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
 * Both constructors take the same values in a different parameter order. Only kind differs, and
 * it chooses the branch in invoke.
 */
public final class NetworkListContent implements Function2 {

    public final Tab tab;
    public final ArrayList labels;
    public final String language;
    public final NetModeColors colors;
    /**
     * Compared with changed on every pass. A different state object rebuilds the StateSetter that
     * writes to it.
     */
    public final MutableState tabState;
    /**
     * In kind 0 it only reaches the SectionLambda. In kind 1 only its checking flag is read.
     */
    public final StatusSnapshot snapshot;
    public final CoroutineScope scope;
    public final NetModeApp app;

    public final int kind;

    public NetworkListContent(Tab tab, ArrayList labels, String language, NetModeColors colors, MutableState tabState, StatusSnapshot snapshot, CoroutineScope scope, NetModeApp app) {
        this.kind = 0;
        this.tab = tab;
        this.labels = labels;
        this.language = language;
        this.colors = colors;
        this.tabState = tabState;
        this.snapshot = snapshot;
        this.scope = scope;
        this.app = app;
    }

    public NetworkListContent(Tab tab, ArrayList labels, String language, StatusSnapshot snapshot, NetModeColors colors, MutableState tabState, CoroutineScope scope, NetModeApp app) {
        this.kind = 1;
        this.tab = tab;
        this.labels = labels;
        this.language = language;
        this.snapshot = snapshot;
        this.colors = colors;
        this.tabState = tabState;
        this.scope = scope;
        this.app = app;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Fetched once per invoke and compared by identity with each rememberedValue result.
        Object empty = Composer.Companion.getEmpty();
        MutableState tabState = this.tabState;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changedBits = (Integer) p2;
                // When shouldExecute returns false, only skipToGroupEnd runs and the method returns at once.
                if (!composer.shouldExecute((changedBits & 3) != 2, changedBits & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }

                String language = this.language;
                boolean changed = composer.changed(language);
                Object cachedSpoken = composer.rememberedValue();
                // A new StateLambda is built and handed to updateRememberedValue only when changed(language) is true or rememberedValue()
                // returned the Composer.Companion.getEmpty() marker; otherwise the object from rememberedValue() is reused. Every
                // cached value below follows the same rule.
                if (changed || cachedSpoken == empty) {
                    cachedSpoken = new StateLambda(language, 2);
                    composer.updateRememberedValue(cachedSpoken);
                }

                Function1 tabSpoken = (Function1) cachedSpoken;
                boolean changed2 = composer.changed(tabState);
                Object cachedSetter = composer.rememberedValue();
                if (changed2 || cachedSetter == empty) {
                    cachedSetter = new StateSetter(tabState, 3);
                    composer.updateRememberedValue(cachedSetter);
                }

                Function1 onSelect = (Function1) cachedSetter;
                NetModeColors colors = this.colors;
                // The SectionLambda captures language, snapshot, colors, scope and app.
                // rememberComposableLambda ties it to key -978307256 in this composer.
                ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-978307256, true, new SectionLambda(language, this.snapshot, colors, this.scope, this.app), composer, 54);
                // The content block is cast to Function2 for TabScaffold, and null fills its
                // modifier argument.
                MainScreenFrame.INSTANCE.TabScaffold(this.tab, this.labels, tabSpoken, colors, onSelect, (Function2) content, null, composer, 196608);
                return unit;
            }
            default: {
                Composer composer = (Composer) p1;
                int changedBits2 = (Integer) p2;
                if (!composer.shouldExecute((changedBits2 & 3) != 2, changedBits2 & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }

                String language = this.language;
                boolean changed3 = composer.changed(language);
                Object cachedSpoken = composer.rememberedValue();
                // Here StateLambda gets kind 1 and StateSetter gets kind 0, against 2 and 3 in
                // kind 0.
                if (changed3 || cachedSpoken == empty) {
                    cachedSpoken = new StateLambda(language, 1);
                    composer.updateRememberedValue(cachedSpoken);
                }

                Function1 tabSpoken = (Function1) cachedSpoken;
                // Both labels are localized again on every composition, with no remember, so a
                // language change takes effect at once.
                String checkLabel = UiStrings.INSTANCE.getCheck().localize(language);
                String checkingLabel = UiStrings.INSTANCE.getChecking().localize(language);
                // The flag comes from the snapshot fixed at construction, so it changes only when
                // a new instance is built.
                boolean checking = this.snapshot.getChecking();
                boolean changed4 = composer.changed(tabState);
                Object cachedSetter = composer.rememberedValue();
                if (changed4 || cachedSetter == empty) {
                    cachedSetter = new StateSetter(tabState, 0);
                    composer.updateRememberedValue(cachedSetter);
                }

                Function1 onSelect = (Function1) cachedSetter;
                CoroutineScope scope = this.scope;
                boolean scopeChanged = composer.changedInstance(scope);
                NetModeApp app = this.app;
                // The non-short-circuit | keeps changedInstance(app) running even when changedInstance(scope) is already true,
                // so both calls happen on every pass.
                boolean changed5 = scopeChanged | composer.changedInstance(app);

                // The RefreshAction is rebuilt when either scope or app is a different instance,
                // as found by changedInstance.
                Object cachedRefresh = composer.rememberedValue();
                if (changed5 || cachedRefresh == empty) {
                    cachedRefresh = new RefreshAction(scope, app, 1);
                    composer.updateRememberedValue(cachedRefresh);
                }

                Function0 onCheck = (Function0) cachedRefresh;

                // null fills TabRail's Modifier argument, and the changed flags are 0.
                NavScaffold.TabRail(this.tab, this.labels, tabSpoken, checkLabel, checkingLabel, checking, this.colors, onSelect, onCheck, null, composer, 0);
                return unit;
            }
        }
    }
}
