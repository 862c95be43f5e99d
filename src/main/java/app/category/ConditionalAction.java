package app.category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both kinds behave the same: action runs only when disabled is false, and the result is always
 * Unit.INSTANCE.
 */
public final class ConditionalAction implements Function0 {

    public final boolean disabled;
    public final Function0 action;

    public final int kind;

    public ConditionalAction(boolean disabled, Function0 action, int kind) {
        this.kind = kind;
        this.disabled = disabled;
        this.action = action;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                if (!this.disabled) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!this.disabled) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
