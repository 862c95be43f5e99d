package app.status;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click handler bound to a single navigation item: passes the item to
 * the callback. Modes 1 and 3 report {@code true} afterwards, the others
 * return {@code Unit}.
 */
public final class ItemClickAction implements Function0 {
    public final int mode;

    /** Callback that receives the item. */
    public final Function1 onClick;

    /** Navigation item captured for this row. */
    public final Tab item;

    public ItemClickAction(Function1 onClick, Tab item, int mode) {
        this.mode = mode;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Every mode passes the item to onClick exactly once; only the return value differs. Modes
        // 0 and 2 return Unit.INSTANCE; 1 and any other value, negatives included, return TRUE.
        switch (mode) {
            case 0:
                onClick.invoke(item);
                return Unit.INSTANCE;
            case 1:
                onClick.invoke(item);
                return Boolean.TRUE;
            case 2:
                onClick.invoke(item);
                return Unit.INSTANCE;
            default:
                onClick.invoke(item);
                return Boolean.TRUE;
        }
    }

}
