package app.drops;

import app.netcheck.report.RegionProfile;
import app.screens.ListUtils;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays ListUtils.renderDetailRows. page, log and result go first, in that order, ahead of
 * profile, title and the callbacks.
 */
public final class DetailLambda implements Function2 {
    public final int $changed;
    public final RegionProfile $profile;
    public final String $title;
    public final Modifier $data;
    public final NetModeColors $theme;
    public final Function0 $onPrevious;
    public final Function0 $onNext;
    public final Function0 $onFinish;
    public final OnboardingPage find;
    public final int log;
    public final int result;

    public DetailLambda(OnboardingPage page, int log, int result, RegionProfile profile, String title, NetModeColors theme, Modifier data, Function0 onPrevious, Function0 onNext, Function0 onFinish, int changed) {
        this.find = page;
        this.log = log;
        this.result = result;
        this.$profile = profile;
        this.$title = title;
        this.$theme = theme;
        this.$data = data;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
        this.$onFinish = onFinish;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // $changed gets its low bit set before RecomposeScopeImplKt.updateChangedFlags, so 0 becomes 1.
        ListUtils.renderDetailRows(this.find, this.log, this.result, this.$profile, this.$title, this.$theme, this.$data, this.$onPrevious, this.$onNext, this.$onFinish, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
