/*
 * Wraps a single immutable int, so a kind can be passed where an alignment lambda object is
 * expected; it holds no other state.
 */
package app.layout;

/**
 * The alignment lambda that SpacedArrangement (a copy of foundation's
 * Arrangement.SpacedAligned) holds: kind is the lambda's kind, from which the copy picks the
 * alignment bias (21 vertical centre, 22 start, any other horizontal centre).
 */
public final class AlignmentLambda {
    public final int kind;

    public AlignmentLambda(int kind) {
        this.kind = kind;
    }
}
