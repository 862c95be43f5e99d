/*
 * Saves a probe switch change as an override against the active preset, then refreshes the summary
 * when a profile is loaded and rechecks. The probe is first cleared from both override sets. It is
 * added back to one set only when the switch differs from the preset default.
 */
package app.checks

import android.widget.CompoundButton
import app.netcheck.report.ProbePreset
import name.dortalio.netmode.ui.ProbesActivity

internal class ProbeToggleListener(
    private val preset: ProbePreset?,
    private val activity: ProbesActivity,
    private val probeId: String,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // A null preset counts as enabled by default.
        val presetDefaultsEnabled = preset?.let { activity.app.probeRepository.getProbeConfig().preset.isEnabled(it) } ?: true
        val store = activity.app.probeRepository
        // Holding the repository lock makes the read-modify-save atomic with respect to other code
        // that also locks on it.
        synchronized(store) {
            val config = store.getProbeConfig()
            val disabled = config.disabledProbeIds.toMutableSet().apply { remove(probeId) }
            val enabled = config.enabledProbeIds.toMutableSet().apply { remove(probeId) }
            when {
                // When the switch matches the preset default, neither set keeps the id. For
                // example, unchecking a probe that the preset already disables stores no override.
                checked && !presetDefaultsEnabled -> enabled += probeId
                !checked && presetDefaultsEnabled -> disabled += probeId
            }
            store.saveProbeConfig(config.copy(disabledProbeIds = disabled, enabledProbeIds = enabled))
        }
        // The summary is refreshed only when a profile is loaded.
        activity.profile?.let {
            activity.updateSummary(it, activity.app.probeRepository.getProbeConfig())
        }
        activity.recheck()
    }
}
