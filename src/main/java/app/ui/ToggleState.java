package app.ui;

/**
 * The scrollable state ui.motion.ValueInterpolator scrolls (foundation's DefaultScrollableState,
 * whose fields are private): lambda maps a delta to the consumed delta (a Function1), positive and
 * negative hold whether the last scroll went forward or backward (MutableState of Boolean).
 */
public abstract class ToggleState {
    public Object lambda;
    public Object positive;
    public Object negative;
}
