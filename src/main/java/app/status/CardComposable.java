package app.status;

import theme.NetModeColors;

/**
 * Passes every captured value, in constructor order, to r6.q_2.h when invoked with a composer.
 */
public final class CardComposable implements i7.e_2 {
    public final NetModeColors config;
    public final boolean enabled;
    public final long color;
    public final String title;
    public final v6.i_2 styles;
    public final String subtitle;
    public final i7.a_2 onDismiss;
    public final i7.a_2 onConfirm;
    public final x0.l_2 modifier;

    public CardComposable(NetModeColors config, boolean enabled, long color, String title, v6.i_2 styles, String subtitle, i7.a_2 onDismiss, i7.a_2 onConfirm, x0.l_2 modifier, int changed) {
        this.config = config;
        this.enabled = enabled;
        this.color = color;
        this.title = title;
        this.styles = styles;
        this.subtitle = subtitle;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.i0_2 composer = (h0.i0_2) obj;
        ((Integer) obj2).intValue();
        // The constructor's changed argument is ignored; this fixed constant is forwarded on every
        // call.
        int updateChangedFlags = h0.r_2.v(100663297);
        r6.q_2.h(this.config, this.enabled, this.color, this.title, this.styles, this.subtitle, this.onDismiss, this.onConfirm, this.modifier, composer, updateChangedFlags);
        return v6.y_2.a;
    }
}
