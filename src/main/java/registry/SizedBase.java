package registry;

import app.ui.util.SerialKindBase;

/**
 * Abstract base that only forwards its int argument to SerialKindBase.
 */
public abstract class SizedBase extends SerialKindBase {
    public SizedBase(int i) {
        super(i);
    }
}
