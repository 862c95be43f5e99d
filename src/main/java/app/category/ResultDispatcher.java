package app.category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sends a fixed event per kind: 0 NodeTraversal, 1 EventSelected, 2 EventCleared, any other null,
 * so the consumer must accept null.
 */
public final class ResultDispatcher implements Function0 {
    public final int kind;
    public final Function1 consumer;

    public ResultDispatcher(int kind, Function1 consumer) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.consumer.invoke(NodeTraversal.INSTANCE);
                break;
            case 1:
                this.consumer.invoke(EventSelected.INSTANCE);
                break;
            case 2:
                this.consumer.invoke(EventCleared.INSTANCE);
                break;
            default:
                this.consumer.invoke(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
