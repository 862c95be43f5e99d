/*
 * Runs one of several composable bodies, a slot-table visitor or a measure block, chosen by kind,
 * with first and second holding that kind's captured values. Kinds 0 and 3 call a composable again
 * with forced flags, whatever p2 holds. Kinds 1, 2 and 5, and the default branch, check
 * shouldExecute and otherwise skip to the group end. Kind 4 visits one slot given an index and its
 * value. Kind 6 measures: it wraps its content in a new kind 7 instance, subcomposes that instance
 * and measures the result, so kind 6 builds the object that the default branch later runs.
 */
package app.drops;

import app.category.ScreenContent;
import app.screens.ScreenBlocks;
import app.ui2.ViewUtils;
import compose.BoxWithConstraintsScopeImpl;
import compose.ComposerInternals;
import compose.Texts;
import prompts.NotificationPrompt;
import androidx.compose.runtime.ComposeNodeLifecycleCallback;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.ReusableRememberObserverHolder;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.RememberEventDispatcher;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;
import java.util.List;
import name.dortalio.netmode.NetModeApp;
import name.dortalio.netmode.ui.MainActivity;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each branch of invoke casts first and second, and sometimes p1 and p2, to its own types, so
 * whoever builds an instance must pair the kind with values of exactly those types or invoke
 * throws a ClassCastException.
 */
public final class ContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The leading int is not stored. Apart from that, this constructor matches the three-argument
     * one.
     */
    public ContentLambda(int ignored, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // The flag passed to shouldExecute is true exactly when the low
        // two bits of changed are not 2. For example, changed 2 or 6 gives false, and 0, 1 or 3
        // gives true.
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        // Each kind is the body of a different composable lambda.
        switch (kind) {
            // The p2 flags are unboxed and discarded. The call below gets updateChangedFlags(1) on
            // every invocation, so the composable is forced to run and never skips on the caller's
            // flags.
            case 0: {
                List tech = (List) first;
                NetModeColors colors = (NetModeColors) second;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                ViewUtils.infoTable(tech, colors, null, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 1: {
                // The tech list is read from state each time the body runs, not captured, so the
                // table shows whatever state holds at that moment.
                DiagnosticsProState state = (DiagnosticsProState) first;
                NetModeColors colors = (NetModeColors) second;
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ViewUtils.infoTable(state.getTech(), colors, null, $composer, 0);
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                String text = (String) first;
                NetModeColors colors = (NetModeColors) second;
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Texts.BasicText(text, null, ScreenBlocks.bodyTextStyle(colors), 0, false, 0, 0, $composer, 0, 1018);
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                // Kind 3 matches kind 0 in form: it ignores the incoming flags and passes
                // updateChangedFlags(1) to showApp.
                NetModeApp app = (NetModeApp) first;
                NotificationPrompt prompt = (NotificationPrompt) second;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                ScreenContent.showApp(app, prompt, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 4: {
                // For this kind, p1 is a slot index and p2 the value stored in that slot, not a
                // Composer and flags. The kind still returns Unit.
                RememberEventDispatcher dispatcher = (RememberEventDispatcher) first;
                SlotWriter writer = (SlotWriter) second;
                int index = ((Integer) p1).intValue();
                Object value = p2;
                if (value instanceof ComposeNodeLifecycleCallback) {
                    // A lifecycle callback is only reported to the dispatcher, and removeData is
                    // not called for it, unlike the two branches below.
                    dispatcher.releasing((ComposeNodeLifecycleCallback) value);
                } else {
                    // ReusableRememberObserverHolder values fall through with no action; only ComposeNodeLifecycleCallback, RememberObserverHolder and RecomposeScopeImpl values are
                    // acted on.
                    if (!(value instanceof ReusableRememberObserverHolder)) {
                        if (value instanceof RememberObserverHolder) {
                            // For RememberObserverHolder and RecomposeScopeImpl, the slot write at index happens before the
                            // value's own call.
                            ComposerInternals.removeData(writer, index, value);
                            dispatcher.forgetting((RememberObserverHolder) value);
                        } else if (value instanceof RecomposeScopeImpl) {
                            ComposerInternals.removeData(writer, index, value);
                            ((RecomposeScopeImpl) value).release();
                        }
                    }
                }
                return unit;
            }
            case 5: {
                // The app is fetched from activity with getApp() each time the body runs, rather
                // than captured once.
                MainActivity activity = (MainActivity) first;
                NotificationPrompt prompt = (NotificationPrompt) second;
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ScreenContent.showApp(activity.getApp(), prompt, $composer, 0);
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                MeasurePolicy measurePolicy = (MeasurePolicy) first;
                ComposableLambda content = (ComposableLambda) second;
                SubcomposeMeasureScope scope = (SubcomposeMeasureScope) p1;
                Constraints constraints = (Constraints) p2;
                // A new scope pairs the subcompose scope with this pass's constraints, so the
                // content lambda can read the constraints it is laid out under.
                BoxWithConstraintsScopeImpl boxScope = new BoxWithConstraintsScopeImpl(scope, constraints);
                // Kind 7 has no case of its own, so it reaches the default branch, which invokes
                // content with boxScope as its first argument.
                ContentLambda inner = new ContentLambda(7, content, boxScope);
                // subcompose uses Unit as its slot id, so each measure pass reuses the same
                // subcomposition. The resulting measurables go to boxScope.measure with
                // measurePolicy, and that measure result, not Unit, is this branch's return value.
                return boxScope.measure(measurePolicy, scope.subcompose(unit, (Function2) new ComposableLambdaImpl(-431986394, true, inner)));
            }
            default: {
                ComposableLambda content = (ComposableLambda) first;
                BoxWithConstraintsScopeImpl boxScope = (BoxWithConstraintsScopeImpl) second;
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // content gets boxScope as its receiver and 0 as its flags, whatever changed
                    // held.
                    content.invoke(boxScope, $composer, Integer.valueOf(0));
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Argument order is kind, then first, then second. Kind 6 uses this constructor to build its
     * kind 7 inner lambda.
     */
    public ContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
