package registry;

import app.ui.util.AbstractJsonDecoder;

/**
 * Shared instance built with 8; the constructor only forwards the value to AbstractJsonDecoder.
 */
public final class SmallRegistry extends AbstractJsonDecoder {
    public static final SmallRegistry instance = new SmallRegistry(8);

    public SmallRegistry(int i) {
        super(i);
    }
}
