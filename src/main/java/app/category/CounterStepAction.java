package app.category;

import h0.j1;

/**
 * netData 0 stores context - 1 and any other value stores context + 1. The step starts from the
 * value captured at construction, so repeated calls store the same number.
 */
public final class CounterStepAction implements i7.a_2 {

    public final j1 state;
    public final int context;
    public final int netData;

    public CounterStepAction(int context, j1 state, int netData) {
        this.netData = netData;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (this.netData) {
            case 0: {
                int value = this.context - 1;
                this.state.h(value);
                break;
            }
            default: {
                int value = this.context + 1;
                this.state.h(value);
                break;
            }
        }
        return v6.y_2.a;
    }
}
