package app.category;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * netData 0 stores context - 1 and any other value stores context + 1. The step starts from the
 * value captured at construction, so repeated calls store the same number.
 */
public final class CounterStepAction implements Function0 {

    public final MutableIntState state;
    public final int context;
    public final int netData;

    public CounterStepAction(int context, MutableIntState state, int netData) {
        this.netData = netData;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.netData) {
            case 0: {
                int value = this.context - 1;
                this.state.setIntValue(value);
                break;
            }
            default: {
                int value = this.context + 1;
                this.state.setIntValue(value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
