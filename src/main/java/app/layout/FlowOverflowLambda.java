package app.layout;

/**
 * Both variants run identical steps, so the variant value does not change behaviour.
 */
public final class FlowOverflowLambda implements i7.c_2 {
    public final int variant;
    public final FlowLayoutOverflowState state;
    public final z.f0_2 measurer;

    public FlowOverflowLambda(FlowLayoutOverflowState state, z.f0_2 measurer, int variant) {
        this.variant = variant;
        this.state = state;
        this.measurer = measurer;
    }

    @Override
    public final Object b(Object obj) {
        int kind = this.variant;
        u1.p0_2 placeable = (u1.p0_2) obj;
        switch (kind) {
            case 0: {
                int width;
                int height;
                // A null placeable counts as 0 by 0. The measurer is touched only when a placeable
                // is present.
                if (placeable != null) {
                    this.measurer.getClass();
                    width = placeable.X();
                    height = placeable.W();
                } else {
                    width = 0;
                    height = 0;
                }
                // the packed size is built but not kept
                long size = r.j.a(width, height);
                new r.j(size);
                // getClass on a null state throws NullPointerException, so state must never be
                // null.
                this.state.getClass();
                break;
            }
            default: {
                int width;
                int height;
                if (placeable != null) {
                    this.measurer.getClass();
                    width = placeable.X();
                    height = placeable.W();
                } else {
                    width = 0;
                    height = 0;
                }
                long size = r.j.a(width, height);
                new r.j(size);
                this.state.getClass();
                break;
            }
        }
        return v6.y_2.a;
    }
}
