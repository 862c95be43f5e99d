package app.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

/**
 * Every call returns the same shared EmptyIterator.INSTANCE instance; the sequence has no state.
 */
public final class EmptySequence implements Sequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
