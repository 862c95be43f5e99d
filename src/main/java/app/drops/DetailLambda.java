package app.drops;

import app.netcheck.report.RegionProfile;
import app.screens.ListUtils;
import theme.NetModeColors;

/**
 * Replays ListUtils.renderDetailRows. page, log and result go first, in that order, ahead of
 * profile, title and the callbacks.
 */
public final class DetailLambda implements i7.e_2 {
    public final int $changed;
    public final RegionProfile $profile;
    public final String $title;
    public final x0.l_2 $data;
    public final NetModeColors $theme;
    public final i7.a_2 $onPrevious;
    public final i7.a_2 $onNext;
    public final i7.a_2 $onFinish;
    public final OnboardingPage find;
    public final int log;
    public final int result;

    public DetailLambda(OnboardingPage page, int log, int result, RegionProfile profile, String title, NetModeColors theme, x0.l_2 data, i7.a_2 onPrevious, i7.a_2 onNext, i7.a_2 onFinish, int changed) {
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
        h0.i0_2 $composer = (h0.i0_2) p1;
        ((Integer) p2).intValue();
        // $changed gets its low bit set before h0.r_2.v, so 0 becomes 1.
        ListUtils.renderDetailRows(this.find, this.log, this.result, this.$profile, this.$title, this.$theme, this.$data, this.$onPrevious, this.$onNext, this.$onFinish, $composer, h0.r_2.v(this.$changed | 1));
        return v6.y_2.a;
    }
}
