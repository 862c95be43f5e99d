/*
 * Describes a filter over another sequence; each iterator call builds a fresh FilteringIterator
 * over a fresh source iterator, so every pass runs the predicate again.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class FilteringSequence implements Sequence {
    public final Sequence source;
    public final boolean expected;
    public final Function1 predicate;

    public FilteringSequence(Sequence source, boolean expected, Function1 predicate) {
        this.source = source;
        this.expected = expected;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
