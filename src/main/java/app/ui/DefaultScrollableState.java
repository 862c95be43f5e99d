/*
 * Gives Java code the state's three fields as public untyped Objects, so each reader must cast
 * them to the types the class comment names.
 */
package app.ui;

/**
 * The scrollable state ui.motion.DefaultScrollableStateScope scrolls (foundation's DefaultScrollableState,
 * whose fields are private): onDelta maps a delta to the consumed delta (a Function1), lastScrolledForward and
 * lastScrolledBackward hold whether the last scroll went forward or backward (MutableState of Boolean).
 */
public abstract class DefaultScrollableState {
    public Object onDelta;
    public Object lastScrolledForward;
    public Object lastScrolledBackward;
}
