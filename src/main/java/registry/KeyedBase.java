package registry;

import app.ui.util.AbstractJsonDecoder;

/**
 * Abstract base that passes its int argument straight to AbstractJsonDecoder.
 */
public abstract class KeyedBase extends AbstractJsonDecoder {
	
    public KeyedBase(int i) {
        super(i);
    }
}
