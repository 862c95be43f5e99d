package app.category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both modes behave the same: netData runs only when context is false, and the result is always
 * Unit.INSTANCE.
 */
public final class ConditionalAction implements Function0 {

    public final boolean context;
    public final Function0 netData;

    public final int mode;

    public ConditionalAction(boolean context, Function0 netData, int mode) {
        this.mode = mode;
        this.context = context;
        this.netData = netData;
    }

    @Override
    public final Object invoke() {

        switch (this.mode) {
            case 0:
                if (!this.context) {
                    this.netData.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!this.context) {
                    this.netData.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
