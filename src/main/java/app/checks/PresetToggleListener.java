/*
 * Switches the probe preset when a button in the preset toggle group becomes checked. The button
 * id is mapped to MIN, MID or MAX. Only when that differs from the stored preset does it write the
 * new preset, rebuild the probe list and rerun the check.
 */
package app.checks;

import app.netcheck.report.ProbePreset;
import com.google.android.material.button.MaterialButtonToggleGroup;
import name.dortalio.netmode.R;
import name.dortalio.netmode.ui.ProbesActivity;

public final class PresetToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ProbesActivity activity;

    public PresetToggleListener(ProbesActivity probesActivity) {
        this.activity = probesActivity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecked events are ignored.
        if (isChecked) {
            ProbesActivity probesActivity = this.activity;
            // While the activity's suppressToggle flag is set, checking a button changes nothing,
            // so the activity can set the checked button from code without causing a rewrite.
            if (!probesActivity.getSuppressToggle()) {
                // Any id other than presetMid or presetMax falls back to MIN.
                ProbePreset probePreset = checkedId == R.id.presetMid ? ProbePreset.MID : checkedId == R.id.presetMax ? ProbePreset.MAX : ProbePreset.MIN;
                // Selecting the preset that is already stored does nothing.
                if (probePreset != probesActivity.getApp().getProbeRepository().getProbeConfig().getPreset()) {
                    probesActivity.getApp().getProbeRepository().setProbeSet(probePreset);
                    probesActivity.rebuildProbeList();
                    probesActivity.recheck();
                    return;
                }
            }
            return;
        }
    }
}
