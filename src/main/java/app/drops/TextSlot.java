package app.drops;

import theme.NetModeColors;
import ui.ResultCards;

public final class TextSlot implements i7.e_2 {
    public final int kind;

    public final String text;
    public final NetModeColors colors;
    public final int changed;

    public TextSlot(String text, NetModeColors colors, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h0.i0_2 composer = (h0.i0_2) composerArg;
        switch (kind) {
            // Kind 0 renders SectionTitle and every other kind renders SectionHeader.
            case 0: {
                int flags = h0.r_2.v(changed | 1);
                ResultCards.SectionTitle(text, colors, composer, flags);
                break;
            }
            default: {
                int flags = h0.r_2.v(changed | 1);
                ResultCards.SectionHeader(text, colors, composer, flags);
                break;
            }
        }
        return v6.y_2.a;
    }
}
