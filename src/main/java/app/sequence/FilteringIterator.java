/*
 * Lazily yields the elements of the owner's source sequence whose predicate result equals the
 * owner's expected flag, looking ahead at most one element.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    // -1: not yet computed, 0: exhausted, 1: nextItem holds a match
    public int state = -1;
    public Object nextItem;
    public final FilteringSequence owner;

    public FilteringIterator(FilteringSequence owner) {
        this.owner = owner;
        this.iterator = owner.source.iterator();
    }

    /**
     * Pulls from the source until a match or the end; with expected false it keeps the elements
     * the predicate rejects.
     */
    public final void computeNext() {
        Iterator iterator = this.iterator;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            FilteringSequence owner = this.owner;
            if (((Boolean) owner.predicate.invoke(next)).booleanValue() == owner.expected) {
                this.nextItem = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        // Repeated hasNext calls do not advance the source, since computeNext only runs from the
        // not-yet-computed state.
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object obj = this.nextItem;
        // Clearing nextItem drops the reference, and resetting to -1 makes the next call look
        // ahead again.
        this.nextItem = null;
        this.state = -1;
        return obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
