/*
 * Stores probe overrides in SharedPreferences and mirrors the current value in a StateFlow. These
 * overrides are the disabled and enabled ids, the preset and the custom probes. They are loaded
 * once at construction. Each save writes the preferences and then sets the flow, so getProbeConfig
 * and probeStateFlow see the new value at once. remapFormerIds and setProbeSet do synchronized
 * read-modify-write, while saveProbeConfig itself takes no lock.
 */
package app.netmode

import android.content.Context
import app.netcheck.report.ProbePreset
import app.netcheck.report.RegionProfile
import app.profile.CustomProbe
import app.profile.ProfileOverrides
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

class ProbeConfigStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("netmode_probes", Context.MODE_PRIVATE)
    /**
     * The initializer reads prefs, so prefs must be declared above it.
     */
    private val probeState = MutableStateFlow(loadProbeConfig())
    val probeStateFlow = probeState.asStateFlow()

    fun getProbeConfig(): ProfileOverrides = probeState.value

    @Synchronized
    fun remapFormerIds(profile: RegionProfile) {
        val config = getProbeConfig().remapFormerIds(profile)
        // A save happens only when the remap changed something, judged by data class equality.
        if (config != getProbeConfig()) saveProbeConfig(config)
    }

    @Synchronized
    fun setProbeSet(preset: ProbePreset) {
        val customIds = getProbeConfig().customProbes.map { it.probeId }.toSet()
        // Only disabled ids that name custom probes survive a preset switch. For example, disabled
        // {a, c1} with custom {c1} becomes {c1}. Enabled ids are cleared.
        val disabled = getProbeConfig().disabledProbeIds.filter { it in customIds }.toSet()
        saveProbeConfig(getProbeConfig().copy(disabledProbeIds = disabled, preset = preset, enabledProbeIds = emptySet()))
    }

    private fun loadProbeConfig(): ProfileOverrides {
        // A copy of the stored set is taken, since sets returned by getStringSet must not be
        // modified.
        val disabled = prefs.getStringSet("disabled_probe_ids", emptySet())?.toSet().orEmpty()
        val enabled = prefs.getStringSet("enabled_probe_ids", emptySet())?.toSet().orEmpty()
        // A missing or unrecognised key falls back to MID.
        val preset = ProbePreset.fromKey(prefs.getString("probe_set", null)) ?: ProbePreset.MID
        // Malformed JSON yields no custom probes instead of failing construction.
        val customProbes = runCatching {
            JSONArray(prefs.getString("custom_probes", "[]")).let { array ->
                buildList {
                    for (i in 0 until array.length()) {
                        val probe = array.optJSONObject(i) ?: continue
                        // Entries without an id or target are skipped
                        val probeId = probe.optString("id").ifBlank { null } ?: continue
                        val target = probe.optString("target").ifBlank { null } ?: continue
                        add(
                            CustomProbe(
                                probeId = probeId,
                                title = probe.optString("title", target),
                                target = target,
                                tierId = probe.optString("tier"),
                            ),
                        )
                    }
                }
            }
        }.getOrDefault(emptyList())
        return ProfileOverrides(disabled, customProbes, preset, enabled)
    }

    fun saveProbeConfig(config: ProfileOverrides) {
        val customProbes = JSONArray().apply {
            config.customProbes.forEach { probe ->
                put(
                    JSONObject()
                        .put("id", probe.probeId)
                        .put("title", probe.title)
                        .put("target", probe.target)
                        .put("tier", probe.tierId),
                )
            }
        }
        // apply writes asynchronously, but the flow is updated right away below.
        prefs.edit()
            .putStringSet("disabled_probe_ids", config.disabledProbeIds)
            .putStringSet("enabled_probe_ids", config.enabledProbeIds)
            .putString("probe_set", config.preset.key)
            .putString("custom_probes", customProbes.toString())
            .apply()
        probeState.value = config
    }
}
