package app.drops;

import app.probe.ui.ProbeUtils;
import app.screens.ScreenBlocks;
import compose.Texts;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shows an optional label followed by the measure item. The measure item is rendered whenever shouldExecute
 * returns true, even when value is null.
 */
public final class OptionalTextLambda implements Function2 {
    public final boolean measuring;
    public final NetModeColors colors;
    public final boolean reduceMotion;
    public final Function0 onMeasure;
    public final String buttonLabel;
    public final String value;

    public OptionalTextLambda(String value, String buttonLabel, boolean measuring, NetModeColors colors, Function0 onMeasure, boolean reduceMotion) {
        this.value = value;
        this.buttonLabel = buttonLabel;
        this.measuring = measuring;
        this.colors = colors;
        this.onMeasure = onMeasure;
        this.reduceMotion = reduceMotion;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        if ($composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            String label = this.value;
            NetModeColors theme = this.colors;
            // A null value still triggers a startReplaceGroup call and an endReplaceGroup call, using a constant one below
            // the non-null branch's. This keeps the call sequence the same shape whether or not a
            // label is drawn.
            if (label == null) {
                $composer.startReplaceGroup(-682919254);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-682919253);
                Texts.BasicText(label, null, ScreenBlocks.bodyTextStyle(theme), 0, false, 0, 0, $composer, 0, 1018);
                $composer.endReplaceGroup();
            }
            ProbeUtils.SpeedMeasureButton(this.buttonLabel, this.measuring, theme, this.onMeasure, this.reduceMotion, $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
