/*
 * Wraps three composable calls behind one Function2, chosen by kind. Kind 0 draws a full-size box
 * over the theme background. Once a region profile exists, it shows either onboarding or the main
 * screen, depending on the settings' onboarding flag, and reads settings and status from
 * MutableStates on every composition. Kind 1 repeats a showMainScreen call with a snapshot and
 * settings fixed at construction. Kind 2 repeats a NavScaffold.TabRail call with its stored
 * arguments. The three constructors pack differently typed values into the same Object fields.
 */
package app.category;

import android.content.Context;

import app.netcheck.report.RegionProfile;
import app.netmode.AppSettings;
import app.netmode.StatusSnapshot;
import app.status.Tab;
import app.status.NavScaffold;
import compose.Foundation;
import compose.FoundationLayout;
import compose.Updater;
import prompts.NotificationPrompt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import name.dortalio.netmode.NetModeApp;
import theme.NetModeColors;

import java.util.ArrayList;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * invoke casts the Object fields back to the types the matching constructor stored. Moving a value
 * between fields without updating its case throws ClassCastException. Any kind other than 0 or 1
 * takes the default branch.
 */
public final class NetModeScreenContent implements Function2 {

    // What the fields hold depends on kind (kind 2 keeps TabRail's checking in proMode).
    public final Object prompt;
    /**
     * Holds a RegionProfile in kinds 0 and 1 and a Tab in kind 2.
     */
    public final Object profile;
    /**
     * In kind 2 this holds the check label, not a language code.
     */
    public final String language;
    /**
     * Holds a CoroutineScope in kinds 0 and 1 and the checking label String in kind 2.
     */
    public final Object scope;
    /**
     * Holds a Context in kinds 0 and 1 and the onSelect Function1 in kind 2.
     */
    public final Object context;
    public final NetModeColors colors;
    /**
     * Holds the settings MutableState in kind 0, the StatusSnapshot in kind 1 and the onCheck
     * Function0 in kind 2.
     */
    public final Object primary;
    /**
     * Holds the status MutableState in kind 0, the AppSettings in kind 1 and the Modifier in kind
     * 2.
     */
    public final Object secondary;
    public final boolean proMode;
    /**
     * Holds the NetModeApp in kinds 0 and 1 and the labels ArrayList in kind 2.
     */
    public final Object app;

    public final int kind;

    /**
     * Kind 1: the snapshot and settings are stored as plain values, so a later status change only
     * shows up through a new instance.
     */
    public NetModeScreenContent(NetModeApp app, NotificationPrompt prompt, CoroutineScope scope, Context context, StatusSnapshot snapshot, AppSettings settings, RegionProfile profile, String language, NetModeColors colors, boolean proMode, int flags) {
        this.kind = 1;
        this.app = app;
        this.prompt = prompt;
        this.scope = scope;
        this.context = context;
        this.primary = snapshot;
        this.secondary = settings;
        this.profile = profile;
        this.language = language;
        this.colors = colors;
        this.proMode = proMode;
    }

    /**
     * Kind 2: each TabRail argument is stored in whichever field is free. invoke reads them back
     * in TabRail's parameter order.
     */
    public NetModeScreenContent(Tab tab, ArrayList labels, Function1 tabSpoken, String checkLabel, String checkingLabel, boolean checking, NetModeColors colors, Function1 onSelect, Function0 onCheck, Modifier modifier, int flags) {
        this.kind = 2;
        this.profile = tab;
        this.app = labels;
        this.prompt = tabSpoken;
        this.language = checkLabel;
        this.scope = checkingLabel;
        this.proMode = checking;
        this.colors = colors;
        this.context = onSelect;
        this.primary = onCheck;
        this.secondary = modifier;
    }

    /**
     * Kind 0: the two MutableStates are kept instead of their values, so each composition sees the
     * current settings and status.
     */
    public NetModeScreenContent(NetModeColors colors, RegionProfile profile, NetModeApp app, NotificationPrompt prompt, String language, CoroutineScope scope, Context context, boolean proMode, MutableState settingsState, MutableState statusState) {
        this.kind = 0;
        this.colors = colors;
        this.profile = profile;
        this.app = app;
        this.prompt = prompt;
        this.language = language;
        this.scope = scope;
        this.context = context;
        this.proMode = proMode;
        this.primary = settingsState;
        this.secondary = statusState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;

        Unit unit = Unit.INSTANCE;
        Object secondary = this.secondary;
        Object primary = this.primary;
        Object context = this.context;
        Object scope = this.scope;
        Object prompt = this.prompt;
        Object app = this.app;
        Object profile = this.profile;

        switch (kind) {
            case 0: {
                RegionProfile regionProfile = (RegionProfile) profile;
                NetModeApp netModeApp = (NetModeApp) app;
                NotificationPrompt notificationPrompt = (NotificationPrompt) prompt;
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Context androidContext = (Context) context;
                State settingsState = (MutableState) primary;
                State statusState = (MutableState) secondary;
                Composer composer = (Composer) p1;
                int changedBits = (Integer) p2;
                // When shouldExecute returns false, only skipToGroupEnd runs and nothing else is emitted. With changedBits
                // 2 the second argument is false; with 3 it is true.
                if (!composer.shouldExecute((changedBits & 3) != 2, changedBits & 1)) {
                    composer.skipToGroupEnd();
                    return unit;
                }

                Modifier fillModifier = FoundationLayout.fillMaxSize;
                NetModeColors colors = this.colors;
                // The theme background is drawn as a rectangle over the full size, before the
                // box's node is created.
                Modifier modifier = Foundation.background(fillModifier, colors.background(), RectangleShapeKt.getRectangleShape());
                // Children align top-start, so the onboarding or main screen starts at the
                // top-left corner.
                MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                int hashcode = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier modifierWithLayout = ComposedModifierKt.materializeModifier(composer, modifier);
                Function0 factory = ComposeUiNode.Companion.getConstructor();
                // After startReusableNode, exactly one of createNode(factory) and useNode() runs, chosen by composer.getInserting(). The Updater.set
                // and Updater.reconcile calls that follow run on both paths, in this order.
                composer.startReusableNode();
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
                // Each startReplaceGroup call below is matched by an endReplaceGroup, and the final endNode pairs with startReusableNode.
                // Keep the counts balanced on every path, including when profile is null.
                composer.startReplaceGroup(122108101);
                // With a null profile only the outer group opens and closes, and the box stays
                // empty until a profile arrives.
                if (regionProfile != null) {
                    // settingsState is read here for the onboarding flag and read again below for
                    // the AppSettings passed to showMainScreen.
                    boolean onboardingDone = ((AppSettings) settingsState.getValue()).getOnboardingDone();
                    String language = this.language;
                    if (!onboardingDone) {
                        composer.startReplaceGroup(122176021);
                        ScreenContent.showOnboarding(netModeApp, notificationPrompt, regionProfile, language, colors, composer, 3072);
                        composer.endReplaceGroup();
                    } else {
                        // This empty group gives the main-screen path its own key, distinct from
                        // the onboarding group. showMainScreen itself then runs outside that
                        // group.
                        composer.startReplaceGroup(122278848);
                        composer.endReplaceGroup();
                        StatusSnapshot snapshot = (StatusSnapshot) statusState.getValue();
                        AppSettings settings = (AppSettings) settingsState.getValue();
                        // Kind 1 later passes updateChangedFlags(817889281) for the same call.
                        // That is this constant with its lowest bit set.
                        ScreenContent.showMainScreen(netModeApp, notificationPrompt, coroutineScope, androidContext, snapshot, settings, regionProfile, language, colors, proMode, composer, 817889280);
                    }
                }
                composer.endReplaceGroup();
                composer.endNode();
                return unit;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(817889281);
                // Every cast here relies on the first constructor's field layout. An instance
                // built by another constructor but set to kind 1 would throw ClassCastException.
                ScreenContent.showMainScreen((NetModeApp) app, (NotificationPrompt) prompt, (CoroutineScope) scope, (Context) context, (StatusSnapshot) primary, (AppSettings) secondary, (RegionProfile) profile, this.language, this.colors, this.proMode, composer, changedBits);
                return unit;
            }
            // Kind 2 lands here. p2 is unboxed and ignored, and TabRail always gets
            // RecomposeScopeImplKt.updateChangedFlags(1).
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changedBits = RecomposeScopeImplKt.updateChangedFlags(1);
                NavScaffold.TabRail((Tab) profile, (ArrayList) app, (Function1) prompt, this.language, (String) scope, this.proMode, this.colors, (Function1) context, (Function0) primary, (Modifier) secondary, composer, changedBits);
                return unit;
            }
        }
    }
}
