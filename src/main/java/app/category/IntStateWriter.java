package app.category;

/**
 * Every kind writes the incoming Integer unchanged to counter; a null or non-Integer argument
 * throws before the write.
 */
public final class IntStateWriter implements i7.c_2 {
    public final int kind;
    public final h0.j1 counter;

    public IntStateWriter(h0.j1 intHolder, int i) {
        this.kind = i;
        this.counter = intHolder;
    }

    @Override
    public final Object b(Object obj) {
        int type = this.kind;
        int i = ((Integer) obj).intValue();
        switch (type) {
            case 0:
                this.counter.h(i);
                break;
            case 1:
                this.counter.h(i);
                break;
            default:
                this.counter.h(i);
                break;
        }
        return v6.y_2.a;
    }
}
