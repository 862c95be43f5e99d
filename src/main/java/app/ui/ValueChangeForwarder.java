package app.ui;

import androidx.appcompat.widget.AppCompatTextView;

public final class ValueChangeForwarder {
    public final AppCompatTextView host;

    public ValueChangeForwarder(AppCompatTextView host) {
        this.host = host;
    }

    public final void onValueChanged(int unit, float size) {
        // Passes both values unchanged to the host's line height (unit, size).
        host.setLineHeight(unit, size);
    }
}
