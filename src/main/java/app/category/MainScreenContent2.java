package app.category;

import android.content.Context;

import app.netcheck.report.RegionProfile;
import app.netmode.Settings2;
import app.netmode.StatusSnapshot;
import app.status.EventHolder;
import app.status.NavLayout;
import app.ui.CoroutineContexts;
import prompts.NotificationPrompt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.CompositionLocalMap;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * uiState and dialogState change type with mode: NavLayout and MutableState for mode 0, CategoryItem and
 * Function1 for mode 1. invoke casts them back, so each pair must match its branch.
 */
public final class MainScreenContent2 implements Function2 {

    public final NetModeApp app;
    public final NotificationPrompt prefs;
    public final CoroutineScope netState;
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

    public MainScreenContent2(NetModeApp app, NotificationPrompt prefs, CoroutineScope netState, Context context, CategoryItem uiState, StatusSnapshot viewModel, Settings2 detailState, RegionProfile config, String pageTitle, NetModeColors hostState, boolean compact, EventHolder layout, Function1 dialogState, int flags) {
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

    public MainScreenContent2(EventHolder layout, NetModeColors hostState, NavLayout uiState, MutableState dialogState, NetModeApp app, NotificationPrompt prefs, CoroutineScope netState, Context context, StatusSnapshot viewModel, Settings2 detailState, RegionProfile config, String pageTitle, boolean compact) {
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
        Unit unit = Unit.INSTANCE;
        Object dialogState = this.dialogState;
        Object uiState = this.uiState;
        switch (mode) {
            case 0: {
                NavLayout navlayout = (NavLayout) uiState;

                MutableState selectedState = (MutableState) dialogState;
                Composer composer = (Composer) p1;
                int changedBits = (Integer) p2;
                // When shouldExecute returns false, only skipToGroupEnd runs and neither the header nor the selected item
                // is emitted.
                if (!composer.shouldExecute((changedBits & 3) != 2, changedBits & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }

                Modifier modifier = z.n0_2.c;
                MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getBottomCenter(), false);
                int hashcode = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier modifierWithLayout = ComposedModifierKt.materializeModifier(composer, modifier);
                Function0 factory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                // After startReusableNode, exactly one of createNode(factory) and useNode() runs, chosen by composer.getInserting(). The h0.r_2.u
                // and h0.r_2.r calls that follow run on both paths.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                h0.r_2.u(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                Integer hash = hashcode;
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), hash);
                h0.r_2.r(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                h0.r_2.u(composer, ComposeUiNode.Companion.getSetModifier(), modifierWithLayout);
                // NavLayout.PHONE gets 132 of bottom padding and every other layout gets 16.
                float bottomPadding = navlayout != NavLayout.PHONE ? 16 : 132;
                Modifier modifier2 = z.n0_2.s(Modifier.Companion, 0.0F, 0.0F, 0.0F, bottomPadding, 7);
                NetModeColors dark = NetModeColors.DARK;
                EventHolder layout = this.layout;
                NetModeColors hostState = this.hostState;
                CoroutineContexts.EventHeader(layout, hostState, modifier2, composer, 6);
                // This pairs with startReusableNode above, so the event header is finished before the selected
                // item is read.
                composer.endNode();
                // A null selection emits an empty startReplaceGroup/endReplaceGroup pair under key -77374182. A non-null one
                // uses -77374181, so the two branches never share a key.
                CategoryItem categoryItem = (CategoryItem) selectedState.getValue();
                if (categoryItem == null) {
                    composer.startReplaceGroup(-77374182);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-77374181);
                    Object cached = composer.rememberedValue();
                    // Only the Composer.Companion.getEmpty() marker triggers a new StateSetter. No change check runs, so
                    // otherwise the value from rememberedValue() is used as is.
                    if (cached == Composer.Companion.getEmpty()) {
                        cached = new StateSetter(selectedState, 1);
                        composer.updateRememberedValue(cached);
                    }

                    Function1 statesetter = (Function1) cached;
                    ScreenContent.showStateScreen(app, prefs, netState, context, categoryItem, viewModel, detailState, config, pageTitle, hostState, compact, layout, statesetter, composer, 0);
                    composer.endReplaceGroup();
                }

                return unit;
            }
            default: {
                CategoryItem categoryItem2 = (CategoryItem) uiState;

                Function1 statesetter2 = (Function1) dialogState;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // p2 is unboxed and ignored. showStateScreen always gets RecomposeScopeImplKt.updateChangedFlags(1) here, against
                // 0 in mode 0.
                int changedBits2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenContent.showStateScreen(app, prefs, netState, context, categoryItem2, viewModel, detailState, config, pageTitle, hostState, compact, layout, statesetter2, composer, changedBits2);
                return unit;
            }
        }
    }
}
