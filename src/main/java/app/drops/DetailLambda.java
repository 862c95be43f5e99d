/*
 * Stores every argument of one ScreenBlocks.renderOnboardingPage call so that invoke can repeat
 * the call with the Composer it receives, passing the stored flags instead of the incoming ones.
 */
package app.drops;

import app.netcheck.report.RegionProfile;
import app.screens.ScreenBlocks;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays ScreenBlocks.renderOnboardingPage. page, index and lastIndex go first, in that order, ahead of
 * profile, language and the callbacks.
 */
public final class DetailLambda implements Function2 {
    /**
     * These are the flags from the original call. invoke derives the passed flags from this value
     * alone.
     */
    public final int $changed;
    public final RegionProfile $profile;
    public final String $language;
    public final Modifier $modifier;
    public final NetModeColors $colors;
    public final Function0 $onPrevious;
    public final Function0 $onNext;
    public final Function0 $onFinish;
    public final OnboardingPage page;
    public final int index;
    public final int lastIndex;

    /**
     * Parameters put colors before modifier, which differs from the field order. invoke passes
     * them in the same colors-then-modifier order that renderOnboardingPage expects.
     */
    public DetailLambda(OnboardingPage page, int index, int lastIndex, RegionProfile profile, String language, NetModeColors colors, Modifier modifier, Function0 onPrevious, Function0 onNext, Function0 onFinish, int changed) {
        this.page = page;
        this.index = index;
        this.lastIndex = lastIndex;
        this.$profile = profile;
        this.$language = language;
        this.$colors = colors;
        this.$modifier = modifier;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
        this.$onFinish = onFinish;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is unboxed only for its cast check. Its value never reaches the replayed call.
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // $changed gets its low bit set before RecomposeScopeImplKt.updateChangedFlags, so 0 becomes 1.
        ScreenBlocks.renderOnboardingPage(this.page, this.index, this.lastIndex, this.$profile, this.$language, this.$colors, this.$modifier, this.$onPrevious, this.$onNext, this.$onFinish, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
