/*
 * Builds the composable content for the main screen in one of two modes. Kind 0 lays out a
 * full-size box aligned bottom-center that holds the event snackbar. After the box it reads the
 * sheet state at each composition and, when an item is selected, shows it through
 * ScreenContent.showSheet with a remembered closer. Kind 1 calls showSheet directly for one item
 * and closer fixed at construction, with no skip check. Both kinds share the same app, prompt,
 * scope, context, snapshot, settings, profile, language, colors, proMode and snackbar values.
 */
package app.category;

import android.content.Context;

import app.netcheck.report.RegionProfile;
import app.netmode.AppSettings;
import app.netmode.StatusSnapshot;
import app.status.EventHolder;
import app.status.NavLayout;
import app.ui.MainScreenFrame;
import compose.FoundationLayout;
import compose.Updater;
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
 * uiState and dialogState change type with kind: NavLayout and MutableState for kind 0, SheetItem and
 * Function1 for kind 1. invoke casts them back, so each pair must match its branch.
 */
public final class MainScreenContent2 implements Function2 {

    public final NetModeApp app;
    public final NotificationPrompt prompt;
    public final CoroutineScope scope;
    public final Context context;
    public final StatusSnapshot snapshot;
    public final AppSettings settings;
    public final RegionProfile profile;
    public final String language;
    public final boolean proMode;

    /**
     * Passed to EventSnackbar in kind 0 and to showSheet in both kinds.
     */
    public final EventHolder snackbar;
    public final Object uiState;
    public final NetModeColors colors;

    /**
     * The first constructor sets 1 and the second sets 0. Any non-zero value takes the default
     * branch in invoke.
     */
    public final int kind;
    public final Object dialogState;

    /**
     * Kind 1: the sheet item and its closer are fixed here, so invoke always renders this one
     * item, whatever the sheet state holds later.
     */
    public MainScreenContent2(NetModeApp app, NotificationPrompt prompt, CoroutineScope scope, Context context, SheetItem uiState, StatusSnapshot snapshot, AppSettings settings, RegionProfile profile, String language, NetModeColors colors, boolean proMode, EventHolder snackbar, Function1 dialogState, int flags) {
        this.kind = 1;
        this.app = app;
        this.prompt = prompt;
        this.scope = scope;
        this.context = context;
        this.uiState = uiState;
        this.snapshot = snapshot;
        this.settings = settings;
        this.profile = profile;
        this.language = language;
        this.colors = colors;
        this.proMode = proMode;
        this.snackbar = snackbar;
        this.dialogState = dialogState;
    }

    /**
     * Kind 0: dialogState is read for the current SheetItem on every pass, and uiState chooses the
     * snackbar's bottom padding.
     */
    public MainScreenContent2(EventHolder snackbar, NetModeColors colors, NavLayout uiState, MutableState dialogState, NetModeApp app, NotificationPrompt prompt, CoroutineScope scope, Context context, StatusSnapshot snapshot, AppSettings settings, RegionProfile profile, String language, boolean proMode) {
        this.kind = 0;
        this.snackbar = snackbar;
        this.colors = colors;
        this.uiState = uiState;
        this.dialogState = dialogState;
        this.app = app;
        this.prompt = prompt;
        this.scope = scope;
        this.context = context;
        this.snapshot = snapshot;
        this.settings = settings;
        this.profile = profile;
        this.language = language;
        this.proMode = proMode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object dialogState = this.dialogState;
        Object uiState = this.uiState;
        switch (kind) {
            case 0: {
                NavLayout layout = (NavLayout) uiState;

                MutableState sheetState = (MutableState) dialogState;
                Composer composer = (Composer) p1;
                // p2 must be a non-null Integer, or the unboxing throws NullPointerException.
                int changedBits = (Integer) p2;
                // When shouldExecute returns false, only skipToGroupEnd runs and neither the snackbar nor the sheet item
                // is emitted.
                if (!composer.shouldExecute((changedBits & 3) != 2, changedBits & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }

                // The box fills the available size and aligns its child bottom-center, so the
                // snackbar sits at the bottom edge.
                Modifier modifier = FoundationLayout.fillMaxSize;
                MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getBottomCenter(), false);
                // The composer's long key hash is folded to an int with Long.hashCode before
                // setCompositeKeyHash stores it on the node.
                int hashcode = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier modifierWithLayout = ComposedModifierKt.materializeModifier(composer, modifier);
                Function0 factory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                // After startReusableNode, exactly one of createNode(factory) and useNode() runs, chosen by composer.getInserting(). The Updater.set
                // and Updater.reconcile calls that follow run on both paths.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
                Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                Integer hash = hashcode;
                Updater.set(composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), hash);
                Updater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), modifierWithLayout);
                // For NavLayout.PHONE the snackbar gets 132 of bottom padding. Any other layout,
                // including null, gets 16, because the test is only an inequality against PHONE.
                float bottomPadding = layout != NavLayout.PHONE ? 16 : 132;
                Modifier modifier2 = FoundationLayout.padding(Modifier.Companion, 0.0F, 0.0F, 0.0F, bottomPadding, 7);
                EventHolder snackbar = this.snackbar;
                NetModeColors colors = this.colors;
                // The snackbar is the box's only child. The sheet, when shown, is emitted after
                // the box rather than inside it.
                MainScreenFrame.EventSnackbar(snackbar, colors, modifier2, composer, 6);
                // This pairs with startReusableNode above, so the event snackbar is finished before the sheet
                // item is read.
                composer.endNode();
                // A null selection emits an empty startReplaceGroup/endReplaceGroup pair under key -77374182. A non-null one
                // uses -77374181, so the two branches never share a key.
                SheetItem sheetItem = (SheetItem) sheetState.getValue();
                if (sheetItem == null) {
                    composer.startReplaceGroup(-77374182);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-77374181);
                    Object cached = composer.rememberedValue();
                    // Only the Composer.Companion.getEmpty() marker triggers a new StateSetter. No change check runs, so
                    // otherwise the value from rememberedValue() is used as is.
                    if (cached == Composer.Companion.getEmpty()) {
                        // The StateSetter of kind 1 is built over the same sheetState that this
                        // branch reads. Remembering it hands one instance to showSheet across
                        // recompositions.
                        cached = new StateSetter(sheetState, 1);
                        composer.updateRememberedValue(cached);
                    }

                    Function1 close = (Function1) cached;
                    // In this call showSheet gets the closer and the changed flags 0.
                    ScreenContent.showSheet(app, prompt, scope, context, sheetItem, snapshot, settings, profile, language, colors, proMode, snackbar, close, composer, 0);
                    composer.endReplaceGroup();
                }

                return unit;
            }
            default: {
                // No shouldExecute check runs in this branch, so every invoke calls showSheet.
                SheetItem sheetItem2 = (SheetItem) uiState;

                Function1 close = (Function1) dialogState;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // p2 is unboxed and ignored. showSheet always gets RecomposeScopeImplKt.updateChangedFlags(1) here, against
                // 0 in kind 0.
                int changedBits2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenContent.showSheet(app, prompt, scope, context, sheetItem2, snapshot, settings, profile, language, colors, proMode, snackbar, close, composer, changedBits2);
                return unit;
            }
        }
    }
}
