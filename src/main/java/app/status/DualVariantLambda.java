package app.status;

import app.ui2.ViewUtils;
import theme.NetModeColors;

/**
 * One class serves two calls. Variant 0 calls actionButton, and every other value calls
 * textButton, with the same label, colors, action and modifier.
 */
public final class DualVariantLambda implements i7.e_2 {
    public final int variant;
    public final x0.l_2 modifier;
    public final i7.a_2 onClick;
    public final NetModeColors colors;
    public final String label;
    public final int changed;

    /**
     * The parameter order differs from the field order, and variant comes last, so check call
     * sites when adding arguments.
     */
    public DualVariantLambda(String label, NetModeColors colors, i7.a_2 onClick, x0.l_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.onClick = onClick;
        this.colors = colors;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                h0.i0_2 composer = (h0.i0_2) obj;
                String text = this.label;
                x0.l_2 itemModifier = this.modifier;
                i7.a_2 action = this.onClick;
                NetModeColors modeColors = this.colors;
                ((Integer) obj2).getClass();
                // Both branches always set bit 0 of changed before passing it on.
                int flags = h0.r_2.v(this.changed | 1);
                ViewUtils.actionButton(text, modeColors, action, itemModifier, composer, flags);
                return v6.y_2.a;
            default:
                h0.i0_2 composer2 = (h0.i0_2) obj;
                String text2 = this.label;
                x0.l_2 itemModifier2 = this.modifier;
                i7.a_2 action2 = this.onClick;
                NetModeColors modeColors2 = this.colors;
                ((Integer) obj2).getClass();
                int flags2 = h0.r_2.v(this.changed | 1);
                ViewUtils.textButton(text2, modeColors2, action2, itemModifier2, composer2, flags2);
                return v6.y_2.a;
        }
    }
}
