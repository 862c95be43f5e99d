package app.layout;

/**
 * Stores the arguments of one z.n0_2.b call so it can be invoked again with the same modifier,
 * arrangements, alignment, counts and content.
 */
public final class FlowRowContent implements i7.e_2 {
    public final x0.l_2 modifier;
    public final HorizontalArrangement horizontalArrangement;
    public final VerticalArrangement verticalArrangement;
    public final x0.c_2 verticalAlignment;
    public final int itemCount;
    public final int lineCount;
    public final r0.e_2 content;
    public final int defaults;

    /**
     * changed is accepted but not stored, while defaults is kept and passed through unchanged as
     * the final argument.
     */
    public FlowRowContent(x0.l_2 modifier, HorizontalArrangement horizontalArrangement, VerticalArrangement verticalArrangement, x0.c_2 verticalAlignment, int itemCount, int lineCount, r0.e_2 content, int changed, int defaults) {
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.itemCount = itemCount;
        this.lineCount = lineCount;
        this.content = content;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).getClass();
        // fixed change flags for the recomposed call
        int flags = h0.r_2.v(1573297);
        // The argument order must match z.n0_2.b, with the flags placed before defaults.
        z.n0_2.b(this.modifier, this.horizontalArrangement, this.verticalArrangement, this.verticalAlignment, this.itemCount, this.lineCount, this.content, composer, flags, this.defaults);
        return v6.y_2.a;
    }
}
