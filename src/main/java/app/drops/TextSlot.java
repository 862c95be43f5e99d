/*
 * Calls a ResultCards title composable on stored text and colors: kind 0 calls SectionTitle and
 * any other kind calls SectionHeader. Both branches build their flags from the stored changed ORed
 * with 1 and ignore changedArg.
 */
package app.drops;

import theme.NetModeColors;
import ui.ResultCards;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextSlot implements Function2 {
    public final int kind;

    public final String text;
    public final NetModeColors colors;
    public final int changed;

    /**
     * kind comes last and is not checked, so only 0 selects SectionTitle.
     */
    public TextSlot(String text, NetModeColors colors, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                // For example, changed = 0 gives updateChangedFlags(1).
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ResultCards.SectionTitle(text, colors, composer, flags);
                break;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ResultCards.SectionHeader(text, colors, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
