package app.status;

/**
 * Wraps a composable lambda. Mode 0 hands it to the tab content renderer;
 * mode 1 invokes it directly when the composer asks for composition.
 */
public final class WrappedContentComposable implements i7.e_2 {
    /** 0 = forward to the renderer; 1 = invoke the content directly. */
    public final int mode;

    /** The wrapped composable lambda. */
    public final r0.e_2 content;

    /**
     * changed is not stored. Only the constructor chosen sets mode, so direct invocation needs the
     * one-argument constructor.
     */
    public WrappedContentComposable(r0.e_2 content, final int changed) {
        mode = 0;
        this.content = content;
    }

    public WrappedContentComposable(r0.e_2 content) {
        mode = 1;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                h0.i0_2 composer = (h0.i0_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = h0.r_2.v(7);
                r2.l_2.c(this.content, composer, updateChangedFlags);
                return v6.y_2.a;
            }
            default: {
                h0.i0_2 composer = (h0.i0_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // Content runs with z.g0_2.a and 6 only when composer.N accepts; otherwise
                // composer.Q() is called instead.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    content.invoke(z.g0_2.a, composer, 6);
                    return v6.y_2.a;
                }
                composer.Q();
                return v6.y_2.a;
            }
        }
    }
}
