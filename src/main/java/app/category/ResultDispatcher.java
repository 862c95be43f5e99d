package app.category;

/**
 * Sends a fixed event per kind: 0 NodeTraversal, 1 EventSelected, 2 EventCleared, any other null,
 * so the consumer must accept null.
 */
public final class ResultDispatcher implements i7.a_2 {
    public final int kind;
    public final i7.c_2 consumer;

    public ResultDispatcher(int i, i7.c_2 consumer) {
        this.kind = i;
        this.consumer = consumer;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.consumer.b(NodeTraversal.INSTANCE);
                break;
            case 1:
                this.consumer.b(EventSelected.INSTANCE);
                break;
            case 2:
                this.consumer.b(EventCleared.INSTANCE);
                break;
            default:
                this.consumer.b(null);
                break;
        }
        return v6.y_2.a;
    }
}
