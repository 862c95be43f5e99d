package app.category;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 stores current - 1 and any other value stores current + 1. The step starts from the
 * value captured at construction, so repeated calls store the same number.
 */
public final class CounterStepAction implements Function0 {

    public final MutableIntState state;
    public final int current;
    public final int kind;

    public CounterStepAction(int current, MutableIntState state, int kind) {
        this.kind = kind;
        this.current = current;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int value = this.current - 1;
                this.state.setIntValue(value);
                break;
            }
            default: {
                int value = this.current + 1;
                this.state.setIntValue(value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
