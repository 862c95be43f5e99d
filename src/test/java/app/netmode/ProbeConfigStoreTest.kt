/*
 * Checks how ProbeConfigStore reads and rewrites the netmode_probes preferences. An unknown preset
 * falls back to MID, and custom probes without an id are skipped. A preset change drops the
 * overrides of bundled probes but keeps those of custom ones, and remapFormerIds moves a disabled
 * id to the probe that lists it in formerIds.
 */
package app.netmode

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.netcheck.report.ProbePreset
import app.profile.CustomProbe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProbeConfigStoreTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Written with commit, which returns only after saving, so any store built afterwards reads
     * these values.
     */
    private fun stored(disabled: Set<String>, preset: String) =
        context.getSharedPreferences("netmode_probes", Context.MODE_PRIVATE).edit()
            .putStringSet("disabled_probe_ids", disabled).putStringSet("enabled_probe_ids", setOf("rbc"))
            .putString("probe_set", preset)
            .putString("custom_probes", """[{"id": "custom_1", "title": "Mine", "target": "https://example.org/", "tier": ""}, {"title": "no id"}]""")
            .commit()

    @Test
    fun unknownPresetFallsBackToMidAndPresetChangeKeepsCustomOverrides() {
        stored(setOf("custom_1", "vk"), "huge")
        val store = ProbeConfigStore(context)
        assertEquals(ProbePreset.MID, store.getProbeConfig().preset)
        assertEquals(listOf(CustomProbe("custom_1", "Mine", "https://example.org/", "")), store.getProbeConfig().customProbes)
        store.setProbeSet(ProbePreset.MAX)
        val reread = ProbeConfigStore(context).getProbeConfig()
        assertEquals(ProbePreset.MAX, reread.preset)
        // vk loses its disable on the change while custom_1 keeps it, and the rbc enable is
        // cleared as well.
        assertEquals(setOf("custom_1"), reread.disabledProbeIds)
        assertEquals(emptySet<String>(), reread.enabledProbeIds)
        // The store's flow equals a fresh read, so the change was both published and persisted.
        assertEquals(store.probeStateFlow.value, reread)
    }

    @Test
    fun updateProbeMovesOverridesToTheNewId() {
        stored(setOf("gosuslugi_old"), "min")
        val store = ProbeConfigStore(context)
        val profile = RegionResolver(context).resolveProfile("ru")
        val tier = profile.tiers[0]
        val renamed = tier.probes[0].copy(formerIds = listOf("gosuslugi_old"))
        // A profile cut down to a first tier holding just the renamed probe is enough for the
        // remap.
        store.remapFormerIds(profile.copy(tiers = listOf(tier.copy(probes = listOf(renamed)))))
        assertEquals(setOf(renamed.id), ProbeConfigStore(context).getProbeConfig().disabledProbeIds)
    }
}
