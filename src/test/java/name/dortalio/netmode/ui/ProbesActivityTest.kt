/*
 * Drives ProbesActivity under Robolectric: each change on the screen (a preset, a per-site switch,
 * an added or removed custom probe) must be stored in the netmode_probes preferences and must
 * start a check that probes exactly the expected ids. Results are read from app.monitor's state.
 * idleUntil polls while draining the main looper, so background work can post back. checkAfter
 * snapshots that state first, so it waits for a new check rather than one already done.
 */
package name.dortalio.netmode.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.netcheck.report.ProbePreset
import app.profile.CustomProbe
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProbesActivityTest {
    private val app: NetModeApp = ApplicationProvider.getApplicationContext()
    private val prefs = app.getSharedPreferences("netmode_probes", Context.MODE_PRIVATE)

    /**
     * Polls every 20 ms for up to 30 s: the sleep gives background threads time, and idle() runs
     * what they posted to the main looper. A timeout does not fail here; the assertion after it
     * does.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * setup() creates, starts and resumes the activity, then the wait lasts until its profile is
     * set, before a test reads any rows.
     */
    private fun open() = Robolectric.buildActivity(ProbesActivity::class.java).setup().get().also { a -> idleUntil { a.profile != null } }

    /** Does [change] on the screen and returns the ids the check it starts probes. */
    private fun checkAfter(change: () -> Unit): Set<String> {
        val before = app.monitor.readOnlyState.value
        change()
        // A new lastCheckedAt with checking false means a check ended after change() ran.
        idleUntil { app.monitor.readOnlyState.value.let { it.lastCheckedAt != before.lastCheckedAt && !it.checking } }
        // !! throws if that check has no verdict or no results.
        return probed()!!
    }

    /** The ids the last check probed. */
    private fun probed() = app.monitor.readOnlyState.value.verdict?.results?.map { it.spec.id }?.toSet()

    /**
     * Children without a probeDetail view are skipped, and no match throws NoSuchElementException.
     */
    private fun ProbesActivity.row(target: String): View =
        binding.probesList.children.first { it.findViewById<TextView>(R.id.probeDetail)?.text?.startsWith(target) == true }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The ten ids the MIN preset probes.
     */
    private val minIds = setOf("gosuslugi", "nalog", "yandex", "vk", "rbc", "habr", "wikipedia", "github", "instagram", "facebook")

    @Test
    fun presetChangeRunsItsSet() {
        val activity = open()
        val ids = checkAfter { activity.binding.presetMin.performClick() }
        assertEquals("min" to minIds, prefs.getString("probe_set", null) to ids)
        // The max preset button shows the string formatted with 20.
        assertEquals(activity.getString(R.string.profile_preset_max_rec, 20), activity.binding.presetMax.text.toString())
    }

    @Test
    fun switchesOverrideThePresetUntilDefaultsAreRestored() {
        app.probeRepository.setProbeSet(ProbePreset.MIN)
        val activity = open()
        val switch = { target: String -> activity.row(target).findViewById<CompoundButton>(R.id.probeSwitch)!! }
        // Two quick changes: the second cancels the first one's check (which may still end and
        // show) and ends in a check of the selection both made.
        switch("https://github.com/").performClick()
        switch("https://www.bbc.com/").performClick()
        // Both conditions must hold together: the final set was probed and no check is still
        // running.
        idleUntil { probed() == minIds - "github" + "bbc" && !app.monitor.readOnlyState.value.checking }
        assertEquals(minIds - "github" + "bbc", probed())
        // The overrides are stored apart from the preset: github as disabled, bbc as enabled.
        assertEquals(setOf("github") to setOf("bbc"), prefs.getStringSet("disabled_probe_ids", null) to prefs.getStringSet("enabled_probe_ids", null))
        assertEquals(View.VISIBLE, activity.binding.btnRestoreDefaults.visibility)
        assertEquals(minIds, checkAfter { activity.binding.btnRestoreDefaults.performClick() })
        // Restoring the defaults turned the switches back to the preset: bbc off, github on.
        assertEquals(false to true, switch("https://www.bbc.com/").isChecked to switch("https://github.com/").isChecked)
    }

    @Test
    fun addedProbeCountsInTheChosenTierAndAnEmptyUrlIsRefused() {
        val activity = open()
        fun add(url: String) {
            activity.binding.btnAdd.performClick()
            dialog().findViewById<TextView>(R.id.probeUrlInput)!!.text = url
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A blank URL: after the positive button the same dialog is still the latest, so the form
        // stayed open.
        val form = add(" ").let { dialog() }
        assertSame(form, dialog())
        val ids = checkAfter {
            add("https://example.org/news")
            // A valid URL brings a second dialog; its item at position 1 is the tier stored as gov
            // below.
            dialog().listView.performItemClick(null, 1, 1)
        }
        val probe = app.probeRepository.getProbeConfig().customProbes.single()
        assertEquals(listOf("example.org", "https://example.org/news", "gov"), listOf(probe.title, probe.target, probe.tierId))
        assertEquals(true, probe.probeId in ids && probe.probeId in prefs.getString("custom_probes", "")!!)
        assertEquals(activity.getString(R.string.probe_custom_title, "example.org"), activity.row("https://example.org/news").findViewById<TextView>(R.id.probeTitle)!!.text.toString())
    }

    @Test
    fun longPressRemovesACustomProbe() {
        // Saved before opening, so the screen lists the custom probe among its rows.
        app.probeRepository.run { saveProbeConfig(getProbeConfig().copy(customProbes = listOf(CustomProbe("custom_1", "Mine", "https://example.org/", "")))) }
        val activity = open()
        val ids = checkAfter {
            activity.row("https://example.org/").performLongClick()
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // custom_1 leaves both the check and the stored list, which then reads "[]".
        assertEquals(false to "[]", ("custom_1" in ids) to prefs.getString("custom_probes", null))
        assertEquals(0, activity.binding.probesList.children.count { it.findViewById<TextView>(R.id.probeDetail)?.text?.startsWith("https://example.org/") == true })
    }
}
