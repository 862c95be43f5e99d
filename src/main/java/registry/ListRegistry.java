package registry;

import app.ui.util.SerialKindBase;

/**
 * emptyList and singleList are distinct objects that both pass 8 to SerialKindBase.
 */
public final class ListRegistry extends SerialKindBase {
    public static final ListRegistry emptyList = new ListRegistry(8);
    public static final ListRegistry singleList = new ListRegistry(8);

    public ListRegistry(int i) {
        super(i);
    }
}
