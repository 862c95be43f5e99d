package app.sequence;

import java.util.Iterator;

import app.collections.EmptyIterators;

/**
 * Every call returns the same shared EmptyIterators.EMPTY instance; the sequence has no state.
 */
public final class EmptySequence implements Sequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return EmptyIterators.EMPTY;
    }
}
