/*
 * Keeps no logic of its own: subclasses supply every conversion and scroll step, and the public
 * fields are mutable state that callers set and read between those steps.
 */
package ui.motion;

import kotlin.jvm.functions.Function0;

/**
 * The scrolling logic FlingInterpolator and DurationLambda drive (foundation's ScrollingLogic, an
 * internal class whose conversions take value-class arguments): cancellable tells whether the fling
 * still runs; the conversions map a scroll delta to and from packed offsets in the scroll direction.
 */
public abstract class ScrollController {
    /**
     * Declared as a raw Function0, so invoke returns Object and callers must cast it to read the
     * answer.
     */
    public Function0 cancellable;

    public Object scrollTarget;

    public abstract long toOffset(float delta);

    public abstract long toUnits(long offset);

    public abstract long fromUnits(long offset);

    public abstract float toFloat(long offset);

    public abstract void scroll(Object target, long duration, int mode);

    /** The scroll scope and source of the latest scroll, for performScroll. */
    public Object latestScope;

    public int latestSource;

    /** Scrolls by a packed offset through the given scope and source; returns what was consumed. */
    public abstract long performScroll(Object scope, long delta, int source);
}
