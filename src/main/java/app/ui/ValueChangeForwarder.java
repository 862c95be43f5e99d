package app.ui;

public final class ValueChangeForwarder extends ValueChangeCallback {
    public final ValueChangeHost host;

    public ValueChangeForwarder(ValueChangeHost host) {
        super(host);
        this.host = host;
    }

    @Override
    public final void onValueChanged(int height, float isExpanding) {
        // Passes both values unchanged to the host's static notifier.
        ValueChangeHost.notifyValueChanged(host, height, isExpanding);
    }
}
