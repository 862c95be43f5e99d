package app.status;

public final class IconComposable implements i7.e_2 {
    public final k1.f icon;
    public final long tint;

    public IconComposable(k1.f icon, long tint, int changed) {
        this.icon = icon;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).intValue();
        // changed is dropped; 1 is always forwarded along with the icon and tint.
        int updateChangedFlags = h0.r_2.v(1);
        r6.q_2.a(this.icon, this.tint, composer, updateChangedFlags);
        return v6.y_2.a;
    }
}
