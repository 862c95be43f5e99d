package registry;

import app.ui.util.SerialKindBase;

/**
 * Shared instance built with 8; the constructor only forwards the value to SerialKindBase.
 */
public final class SmallRegistry extends SerialKindBase {
    public static final SmallRegistry instance = new SmallRegistry(8);

    public SmallRegistry(int i) {
        super(i);
    }
}
