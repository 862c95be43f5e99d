package app.category;

import h0.d1_2;

/**
 * netData 0 resets the state to DefaultSelection.INSTANCE, and any other value clears it to null.
 */
public final class StateResetAction implements i7.a_2 {

    public final int netData;
    public final d1_2 title;

    public StateResetAction(d1_2 title, int netData) {
        this.netData = netData;
        this.title = title;
    }

    @Override
    public final Object a() {
        switch (this.netData) {
            case 0:
                this.title.setValue(DefaultSelection.INSTANCE);
                break;
            default:
                this.title.setValue(null);
                break;
        }
        return v6.y_2.a;
    }
}
