/*
 * Holds a HomeProState and colors, and when invoked with a composer and a changed int it renders
 * one part of the model. The connection becomes an info table, the tiers a progress list, and the
 * categories category rows. Each branch first asks the composer whether to execute, using the low
 * bits of changed. If the answer is no, it calls skipToGroupEnd so the group is closed without
 * rendering.
 */
package app.drops;

import handlers.TierRowDescription;
import java.util.ArrayList;
import java.util.List;
import app.ui2.ViewUtils;
import app.probe.ui.ProbeUtils;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableSlot implements Function2 {
    /**
     * Taken from the caller without any check, so any value other than 0 or 1 selects the
     * categories branch.
     */
    public final int kind;

    public final HomeProState model;
    public final NetModeColors colors;

    public ComposableSlot(HomeProState model, NetModeColors colors, int kind) {
        this.kind = kind;
        this.model = model;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 renders connection and kind 1 renders tiers. Every other kind falls through to
        // categories.
        switch (this.kind) {
        case 0: {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            // With changed = 2, (changed & 3) != 2 is false and changed & 1 is 0, so the composer
            // may skip. With changed = 0 or 1, the first argument is true.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                ViewUtils.infoTable(model.getConnection(), colors, null, composer, 0);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        case 1: {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                // The tiers are copied into a new ArrayList before being handed to progressList.
                ArrayList tiers = new ArrayList(model.getTiers());
                // A new TierRowDescription(5) is built only when rememberedValue() returns Composer.Companion.getEmpty(). Otherwise the
                // returned object is passed on as the callback.
                Object callback = composer.rememberedValue();
                if (callback == Composer.Companion.getEmpty()) {
                    callback = new TierRowDescription(5);
                    composer.updateRememberedValue(callback);
                }
                // The modifier is passed as null, and the callback is the remembered
                // TierRowDescription, so the same object is reused across invokes.
                ViewUtils.progressList(tiers, colors, (Function1) callback, null, composer, 384);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        default: {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                ProbeUtils.CategoryRows((List) model.getCategories(), colors, null, null, composer, 0, 12);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        }
    }
}
