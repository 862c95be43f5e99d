package registry;

import app.ui.util.AbstractJsonDecoder;

/**
 * emptyList and singleList are distinct objects that both pass 8 to AbstractJsonDecoder.
 */
public final class ListRegistry extends AbstractJsonDecoder {
    public static final ListRegistry emptyList = new ListRegistry(8);
    public static final ListRegistry singleList = new ListRegistry(8);

    public ListRegistry(int i) {
        super(i);
    }
}
