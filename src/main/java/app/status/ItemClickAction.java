package app.status;

/**
 * Click handler bound to a single navigation item: passes the item to
 * the callback. Modes 1 and 3 report {@code true} afterwards, the others
 * return {@code Unit}.
 */
public final class ItemClickAction implements i7.a_2 {
    public final int mode;

    /** Callback that receives the item. */
    public final i7.c_2 onClick;

    /** Navigation item captured for this row. */
    public final Tab item;

    public ItemClickAction(i7.c_2 onClick, Tab item, int mode) {
        this.mode = mode;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object a() {
        // Every mode passes the item to onClick exactly once; only the return value differs. Modes
        // 0 and 2 return v6.y_2.a; 1 and any other value, negatives included, return TRUE.
        switch (mode) {
            case 0:
                onClick.b(item);
                return v6.y_2.a;
            case 1:
                onClick.b(item);
                return Boolean.TRUE;
            case 2:
                onClick.b(item);
                return v6.y_2.a;
            default:
                onClick.b(item);
                return Boolean.TRUE;
        }
    }

}
