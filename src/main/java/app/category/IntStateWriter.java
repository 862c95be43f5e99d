package app.category;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every kind writes the incoming Integer unchanged to counter; a null or non-Integer argument
 * throws before the write.
 */
public final class IntStateWriter implements Function1 {
    public final int kind;
    public final MutableIntState counter;

    public IntStateWriter(MutableIntState intHolder, int i) {
        this.kind = i;
        this.counter = intHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.kind;
        int i = ((Integer) obj).intValue();
        switch (type) {
            case 0:
                this.counter.setIntValue(i);
                break;
            case 1:
                this.counter.setIntValue(i);
                break;
            default:
                this.counter.setIntValue(i);
                break;
        }
        return Unit.INSTANCE;
    }
}
