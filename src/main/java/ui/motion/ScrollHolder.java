/*
 * Links a nested-scroll scope to its ScrollController; subclasses implement scrollBy, source
 * first, packed offset second.
 */
package ui.motion;

/**
 * The nested-scroll scope a fling steps through (foundation's internal NestedScrollScope):
 * scrollBy scrolls by a packed offset for a source and returns what was consumed.
 */
public abstract class ScrollHolder {
    public ScrollController controller;

    public abstract long scrollBy(int source, long offset);
}
