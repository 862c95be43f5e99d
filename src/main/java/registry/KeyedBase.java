package registry;

import app.ui.util.SerialKindBase;

/**
 * Abstract base that passes its int argument straight to SerialKindBase.
 */
public abstract class KeyedBase extends SerialKindBase {
	
    public KeyedBase(int i) {
        super(i);
    }
}
