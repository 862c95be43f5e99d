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
    public final int variant;
    public final String label;
    public final boolean selected;
    public final NetModeColors colors;
    public final Function0 onClick;
    public final boolean enabled;
    public final int changed;

    /**
     * The argument order matches SpeedMeasureButton except that changed and variant are appended, and
     * variant is always last.
     */
    public SpeedMeasureButtonComposable(String label, boolean selected, NetModeColors colors, Function0 onClick, boolean enabled, int changed, int variant) {
        this.variant = variant;
        this.label = label;
        this.selected = selected;
        this.colors = colors;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                String text = this.label;
                boolean isSelected = this.selected;
                NetModeColors modeColors = this.colors;
                Function0 action = this.onClick;
                boolean isEnabled = this.enabled;
                ((Integer) obj2).getClass();
                // Bit 0 of changed is always set before the flags are passed on. The default
                // branch repeats this exactly.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProbeUtils.SpeedMeasureButton(text, isSelected, modeColors, action, isEnabled, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                String text2 = this.label;
                boolean isSelected2 = this.selected;
                NetModeColors modeColors2 = this.colors;
                Function0 action2 = this.onClick;
                boolean isEnabled2 = this.enabled;
                ((Integer) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProbeUtils.SpeedMeasureButton(text2, isSelected2, modeColors2, action2, isEnabled2, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
