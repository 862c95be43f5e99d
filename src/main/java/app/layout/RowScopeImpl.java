package app.layout;

public final class RowScopeImpl {
    public static final RowScopeImpl INSTANCE = new RowScopeImpl();

    public static x0.l_2 weight(x0.l_2 modifier, float f) {
        // The negated test makes NaN fail as well as zero and negative values. Infinity is capped
        // at Float.MAX_VALUE.
        if (!(f > 0.0d)) {
            a0.a_2.a("invalid weight; must be greater than zero");
        }
        return modifier.c(new z.k0_2(f > Float.MAX_VALUE ? Float.MAX_VALUE : f, true));
    }
}
