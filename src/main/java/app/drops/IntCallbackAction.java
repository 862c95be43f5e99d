package app.drops;

/**
 * Calls callback.b with value boxed as an Integer. Every kind, including values outside 0 to 5,
 * does the same, so kind does not change behavior.
 */
public final class IntCallbackAction implements i7.a_2 {
    public final int kind;
    public final i7.c_2 callback;
    public final int value;

    /**
     * The arguments come in the order callback, value, kind, which differs from the field order.
     */
    public IntCallbackAction(i7.c_2 callback, int value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.callback.b(Integer.valueOf(this.value));
                return v6.y_2.a;
            case 1:
                this.callback.b(Integer.valueOf(this.value));
                return v6.y_2.a;
            case 2:
                this.callback.b(Integer.valueOf(this.value));
                return v6.y_2.a;
            case 3:
                this.callback.b(Integer.valueOf(this.value));
                return v6.y_2.a;
            case 4:
                this.callback.b(Integer.valueOf(this.value));
                return v6.y_2.a;
            case 5:
                this.callback.b(Integer.valueOf(this.value));
                return v6.y_2.a;
            default:
                this.callback.b(Integer.valueOf(this.value));
                return v6.y_2.a;
        }
    }
}
