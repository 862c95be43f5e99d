package app.drops;

import app.category.ScreenContent;
import app.screens.ListUtils;
import app.ui2.ViewUtils;
import prompts.NotificationPrompt;
import app.widgets.Widgets;
import h0.e2_2;
import h0.h2_2;
import h0.v1_2;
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
 * Packs several two-argument lambdas into one class. kind picks the body, and first and second
 * hold captured values whose types depend on kind. The casts in invoke must match what the creator
 * passed, or a ClassCastException follows.
 */
public final class ContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The leading int is not stored; kind comes from the second argument.
     */
    public ContentLambda(int ignored, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // defaultFlag is never reassigned, so the flag passed to N is true exactly when the low
        // two bits of changed are not 2. For example, changed 2 or 6 gives false, and 0, 1 or 3
        // gives true.
        boolean defaultFlag = false;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        // Each kind is the body of a different composable lambda.
        switch (kind) {
            case 0: {
                RouteCollector tech = (RouteCollector) first;
                NetModeColors spec = (NetModeColors) second;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                Widgets.renderScoreItem(tech, spec, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 1: {
                DiagnosticsProState snap = (DiagnosticsProState) first;
                NetModeColors spec = (NetModeColors) second;
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute(((changed & 3) != 2) ? true : defaultFlag, changed & 1)) {
                    ViewUtils.infoTable(snap.tech, spec, null, $composer, 0);
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                String text = (String) first;
                NetModeColors spec = (NetModeColors) second;
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute(((changed & 3) != 2) ? true : defaultFlag, changed & 1)) {
                    g5.v_2.a(text, null, ListUtils.toTextStyle(spec), 0, false, 0, 0, $composer, 0, 1018);
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                NetModeApp app = (NetModeApp) first;
                NotificationPrompt profile = (NotificationPrompt) second;
                Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                ScreenContent.showApp(app, profile, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 4: {
                r0.l_2 iterator = (r0.l_2) first;
                k0.k slotCursor = (k0.k) second;
                int intValue = ((Integer) p1).intValue();
                Object value = p2;
                if (value instanceof h0.i_2) {
                    iterator.f.b((h0.i_2) value);
                } else {
                    // h2_2 values fall through with no action; only i_2, e2_2 and v1_2 values are
                    // acted on.
                    if (!(value instanceof h2_2)) {
                        if (value instanceof e2_2) {
                            // For e2_2 and v1_2, the slot write at intValue happens before the
                            // value's own call.
                            h0.r_2.s(slotCursor, intValue, value);
                            iterator.d((e2_2) value);
                        } else if (value instanceof v1_2) {
                            h0.r_2.s(slotCursor, intValue, value);
                            ((v1_2) value).d();
                        }
                    }
                }
                return unit;
            }
            case 5: {
                MainActivity context = (MainActivity) first;
                NotificationPrompt st = (NotificationPrompt) second;
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                int marker = MainActivity.ZERO;
                if ($composer.shouldExecute(((changed & 3) != 2) ? true : defaultFlag, changed & 1)) {
                    ScreenContent.showApp(context.getApp(), st, $composer, 0);
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                MeasurePolicy measure = (MeasurePolicy) first;
                ComposableLambda content = (ComposableLambda) second;
                u1.a1_2 scope = (u1.a1_2) p1;
                r2.a_2 constraints = (r2.a_2) p2;
                z.o_2 loader = new z.o_2(scope, constraints.a);
                // Kind 7 has no case of its own, so it reaches the default branch, which invokes
                // content with loader as its first argument.
                ContentLambda inner = new ContentLambda(7, content, loader);
                return measure.i(scope, scope.J(new ComposableLambda(-431986394, true, inner), unit), constraints.a);
            }
            default: {
                ComposableLambda subcomposeScope = (ComposableLambda) first;
                z.o_2 boxScope = (z.o_2) second;
                Composer $composer = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                if ($composer.shouldExecute(((changed & 3) != 2) ? true : defaultFlag, changed & 1)) {
                    subcomposeScope.invoke(boxScope, $composer, Integer.valueOf(0));
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Same as the four-argument constructor, without the leading int.
     */
    public ContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
