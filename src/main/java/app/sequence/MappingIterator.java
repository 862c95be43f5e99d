/*
 * Applies the owner's transform to each source element as it is requested, with no caching, so one
 * transform call happens per next.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public final MappedSequence owner;

    public MappingIterator(MappedSequence owner) {
        this.owner = owner;
        this.iterator = owner.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        // No lookahead is needed because mapping keeps the element count unchanged.
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.owner.transform.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
