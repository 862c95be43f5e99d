/*
 * Wraps one of five composable calls behind a single Function2, chosen by kind, with first and
 * second holding that call's two captured arguments. kind 0 renders a speed row, 1 provides one
 * ProvidedValue around a content lambda, 2 provides an array of them, 3 invokes a ComposableLambda
 * with second as its argument, and any other value draws a Canvas. Each branch takes the Composer
 * from obj and derives its flags from changedFlags.
 */
package app.drops;

import app.widgets.Widgets;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import compose.Foundation;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ForwardingLambda implements Function2 {
    public final int kind;
    /**
     * first and second are typed Object and cast only inside the branch that kind selects, so a
     * pair that does not match kind fails with ClassCastException at invoke, not at construction.
     */
    public final Object first;
    public final Object second;
    public final int changedFlags;

    /**
     * changedFlags is the first parameter here, ahead of kind, first and second, unlike the field
     * order.
     */
    public ForwardingLambda(int changedFlags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values 0 to 3 pick their own branch; every other value, negatives included, reaches the
        // Canvas branch.
        switch (this.kind) {
            case 0:
                {
                    SpeedResult result = (SpeedResult) this.first;
                    NetModeColors colors = (NetModeColors) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // With changedFlags 0 the speed row receives updateChangedFlags(1).
                    Widgets.renderSpeedRow(result, colors, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                    break;
                }
            case 1:
                {
                    ProvidedValue provided = (ProvidedValue) this.first;
                    ComposableLambda content = (ComposableLambda) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The single-value overload of CompositionLocalProvider is used here, while
                    // kind 2 uses the array overload.
                    CompositionLocalKt.CompositionLocalProvider(provided, (Function2) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                    break;
                }
            case 2:
                {
                    ProvidedValue[] values = (ProvidedValue[]) this.first;
                    Function2 content = (Function2) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    CompositionLocalKt.CompositionLocalProvider(values, content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                    break;
                }
            case 3:
                {
                    ComposableLambda lambda = (ComposableLambda) this.first;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Unlike the other kinds, bit 0 is set on the result of updateChangedFlags rather than on
                    // changedFlags before it.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags) | 1;
                    // second is handed to the lambda untyped as its first argument; with
                    // changedFlags 4 the lambda receives updateChangedFlags(4) | 1.
                    lambda.invoke(this.second, composer, flags);
                    break;
                }
            default:
                {
                    Modifier modifier = (Modifier) this.first;
                    Function1 onDraw = (Function1) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    Foundation.Canvas(modifier, onDraw, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
