package app.layout;

/**
 * This class has no fields, so every instance equals every other and they all share one hash.
 */
public final class FlowLayoutOverflowState {
    public final void place(u1.h0_2 first, u1.h0_2 second, long constraints) {
        long adjusted = z.n0_2.e(constraints, z.j0_2.Horizontal);
        // Either measurable may be null and is then skipped. The sizes computed for them are not
        // kept.
        if (first != null) {
            int width = first.I(r2.a_2.g(adjusted));
            long size = r.j.a(width, first.U(width));
            new r.j(size);
        }
        if (second != null) {
            int width = second.I(r2.a_2.g(adjusted));
            long size = r.j.a(width, second.U(width));
            new r.j(size);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof FlowLayoutOverflowState;
    }

    public final int hashCode() {
        return Integer.hashCode(0) + y2.f.a(0, z.b0_2.Clip.hashCode() * 31, 31);
    }

    public final String toString() {
        return "FlowLayoutOverflowState(type=" + z.b0_2.Clip + ", minLinesToShowCollapse=0, minCrossAxisSizeToShowCollapse=0)";
    }
}
