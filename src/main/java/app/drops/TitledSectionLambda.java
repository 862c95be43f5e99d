/*
 * Replays SectionKt.Section with a captured title, colors and content lambda each time invoke runs
 * with a Composer and an Integer.
 */
package app.drops;

import app.components.SectionKt;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * kind 0 draws one titled Section; any other kind draws the same. Both receive the same
 * title, colors and content.
 */
public final class TitledSectionLambda implements Function2 {
    public final int kind;
    public final String title;
    public final NetModeColors colors;
    public final ComposableLambda content;
    public final int changedFlags;

    /**
     * kind is the last parameter here although it is the first field.
     */
    public TitledSectionLambda(String title, NetModeColors colors, ComposableLambda content, int changedFlags, int kind) {
        this.kind = kind;
        this.title = title;
        this.colors = colors;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // The Integer argument is checked for type and null only; its value never reaches Section.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Both branches set bit 0 of changedFlags before updateChangedFlags, so changedFlags 2 becomes 3.
        switch (kind) {
            case 0:
                {
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    // content is passed on as a Function2; Section receives the composer and the
                    // adjusted flags after it.
                    SectionKt.Section(title, colors, (Function2) content, composer, updatedFlags);
                    break;
                }
            default:
                {
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    SectionKt.Section(title, colors, (Function2) content, composer, updatedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
