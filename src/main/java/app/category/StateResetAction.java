/*
 * Writes a fixed value into a MutableState each time it is invoked, so it serves as a no-argument
 * callback that swaps the sheet state.
 */
package app.category;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 resets the state to ShareOptionsSheet.INSTANCE, and any other value clears it to null.
 */
public final class StateResetAction implements Function0 {

    public final int kind;
    public final MutableState sheetState;

    /**
     * Nothing is read from the state, so repeated invokes store the same value each time.
     */
    public StateResetAction(MutableState sheetState, int kind) {
        this.kind = kind;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.sheetState.setValue(ShareOptionsSheet.INSTANCE);
                break;
            default:
                this.sheetState.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
