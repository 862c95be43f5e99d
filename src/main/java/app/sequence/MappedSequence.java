/*
 * Holds a source Sequence and a transform, and hands iteration to MappingIterator, passing it this
 * instance.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * Each iterator() call starts a new mapping pass over source; MappingIterator applies transform
 * once per item.
 */
public final class MappedSequence implements Sequence {
    public final Sequence source;
    /**
     * A raw Function1, so element types are not checked at compile time.
     */
    public final Function1 transform;

    public MappedSequence(Sequence source, Function1 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new MappingIterator(this);
    }
}
