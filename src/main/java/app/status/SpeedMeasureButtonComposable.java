/*
 * Keeps a speed-measure button's label, measuring state, colours, measure action, reduce-motion
 * setting and changed flags. On every invoke with a Composer, it redraws the button through
 * ProbeUtils.SpeedMeasureButton. All fields are final and read on each call, so an instance always
 * repeats the same button.
 */
package app.status;

import app.probe.ui.ProbeUtils;
import theme.NetModeColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Both variants call SpeedMeasureButton with the same six stored arguments, so the variant value does
 * not change behaviour.
 */
public final class SpeedMeasureButtonComposable implements Function2 {
    /**
     * Read only by the switch in invoke; its value is never passed on to SpeedMeasureButton.
     */
    public final int variant;
    public final String label;
    /**
     * True while a measurement runs. It is passed through as is, and this class never changes it
     * between invokes.
     */
    public final boolean measuring;
    public final NetModeColors colors;
    public final Function0 onMeasure;
    /**
     * Passed straight to SpeedMeasureButton; this class applies no animation itself.
     */
    public final boolean reduceMotion;
    public final int changed;

    /**
     * The argument order matches SpeedMeasureButton except that changed and variant are appended, and
     * variant is always last.
     */
    public SpeedMeasureButtonComposable(String label, boolean measuring, NetModeColors colors, Function0 onMeasure, boolean reduceMotion, int changed, int variant) {
        this.variant = variant;
        this.label = label;
        this.measuring = measuring;
        this.colors = colors;
        this.onMeasure = onMeasure;
        this.reduceMotion = reduceMotion;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast and the Integer check happen inside each case, so a bad argument fails
        // the same way whichever variant runs.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                String text = this.label;
                boolean measuring = this.measuring;
                NetModeColors modeColors = this.colors;
                Function0 action = this.onMeasure;
                boolean reduceMotion = this.reduceMotion;
                ((Integer) obj2).getClass();
                // Bit 0 of changed is always set before the flags are passed on. The default
                // branch repeats this exactly.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The arguments keep the constructor order, followed by the composer and flags.
                // For changed = 4, updateChangedFlags receives 5.
                ProbeUtils.SpeedMeasureButton(text, measuring, modeColors, action, reduceMotion, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                String text2 = this.label;
                boolean measuring2 = this.measuring;
                NetModeColors modeColors2 = this.colors;
                Function0 action2 = this.onMeasure;
                boolean reduceMotion2 = this.reduceMotion;
                ((Integer) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProbeUtils.SpeedMeasureButton(text2, measuring2, modeColors2, action2, reduceMotion2, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
