package app.status;

import theme.NetModeColors;

/**
 * Both variants make the identical call, so the variant value does not change what is drawn.
 */
public final class NavItemLambda implements i7.e_2 {
    public final int variant;
    public final x0.l_2 modifier;
    public final EventHolder item;
    public final NetModeColors colors;

    public NavItemLambda(EventHolder item, NetModeColors colors, x0.l_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.colors = colors;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).getClass();
        // Both branches build their flags from the constant 7 rather than from a stored value.
        switch (i) {
            case 0:
                int flags = h0.r_2.v(7);
                r2.l_2.f(this.item, this.colors, this.modifier, composer, flags);
                break;
            default:
                int flags2 = h0.r_2.v(7);
                r2.l_2.f(this.item, this.colors, this.modifier, composer, flags2);
                break;
        }
        return v6.y_2.a;
    }
}
