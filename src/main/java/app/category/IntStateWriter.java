/*
 * Unboxes the Integer it receives and writes it into the captured MutableIntState. All three kind
 * branches make the same write, and the result is always Unit.
 */
package app.category;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateWriter implements Function1 {
    public final int kind;
    public final MutableIntState counter;

    public IntStateWriter(MutableIntState counter, int kind) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.kind;
        // A null argument throws NullPointerException and a non-Integer throws ClassCastException
        // before any write.
        int value = ((Integer) obj).intValue();
        switch (type) {
            case 0:
                this.counter.setIntValue(value);
                break;
            case 1:
                this.counter.setIntValue(value);
                break;
            default:
                this.counter.setIntValue(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
