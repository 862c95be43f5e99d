package app.category;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * netData 0 resets the state to DefaultSelection.INSTANCE, and any other value clears it to null.
 */
public final class StateResetAction implements Function0 {

    public final int netData;
    public final MutableState title;

    public StateResetAction(MutableState title, int netData) {
        this.netData = netData;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        switch (this.netData) {
            case 0:
                this.title.setValue(DefaultSelection.INSTANCE);
                break;
            default:
                this.title.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
