package app.category;

/**
 * Both modes behave the same: netData runs only when context is false, and the result is always
 * v6.y_2.a.
 */
public final class ConditionalAction implements i7.a_2 {

    public final boolean context;
    public final i7.a_2 netData;

    public final int mode;

    public ConditionalAction(boolean context, i7.a_2 netData, int mode) {
        this.mode = mode;
        this.context = context;
        this.netData = netData;
    }

    @Override
    public final Object a() {

        switch (this.mode) {
            case 0:
                if (!this.context) {
                    this.netData.a();
                }
                return v6.y_2.a;
            default:
                if (!this.context) {
                    this.netData.a();
                }
                return v6.y_2.a;
        }
    }
}
