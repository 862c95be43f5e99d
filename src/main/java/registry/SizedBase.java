package registry;

import app.ui.util.AbstractJsonDecoder;

/**
 * Abstract base that only forwards its int argument to AbstractJsonDecoder.
 */
public abstract class SizedBase extends AbstractJsonDecoder {
    public SizedBase(int i) {
        super(i);
    }
}
