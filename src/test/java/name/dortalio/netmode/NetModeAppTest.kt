/*
 * Checks what NetModeApp.onCreate sets up: migration flags, legacy defaults only for updated
 * installs, both notification channels, and the one-time journal scrub. Robolectric runs onCreate
 * before each test. The update case rewinds the flags and calls onCreate again.
 */
package name.dortalio.netmode

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.netmode.JournalScrubber
import app.valtalio.ReportCodec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetModeAppTest {
    private val app = ApplicationProvider.getApplicationContext<NetModeApp>()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun freshInstallMarksMigrationsWithoutLegacyDefaults() {
        val migrations = prefs("netmode_migrations")
        assertTrue(migrations.getBoolean("legacy_defaults_0_5_4", false))
        assertTrue(migrations.getBoolean("onboarding_1_0", false))
        assertFalse(prefs("netmode_settings").contains("alert_on_mode_change"))
        assertFalse(prefs("netmode_settings").contains("onboarding_done"))
        assertFalse(prefs("netmode_probes").contains("probe_set"))
        val channels = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(channels.getNotificationChannel("netmode_status"))
        assertNotNull(channels.getNotificationChannel("netmode_alerts"))
        // The scrub runs on the app scope and stores its flag when done.
        val deadline = System.currentTimeMillis() + 5_000
        while (!migrations.getBoolean("journal_scrubbed_0_6_0", false) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(migrations.getBoolean("journal_scrubbed_0_6_0", false))
    }

    @Test
    fun updatedInstallGetsLegacyDefaultsAndKeepsStoredValues() {
        // An update time later than the install time makes this an updated install.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            firstInstallTime = 1_000L
            lastUpdateTime = 2_000L
        }
        // Clearing the flags lets the second onCreate run every migration again.
        prefs("netmode_migrations").edit().clear().commit()
        // A value already stored must survive the defaults written below.
        prefs("netmode_settings").edit().putBoolean("alert_on_open_return", false).commit()
        app.onCreate()
        val settings = prefs("netmode_settings")
        assertTrue(settings.getBoolean("alert_on_mode_change", false))
        assertFalse(settings.getBoolean("alert_on_open_return", true))
        assertTrue(settings.getBoolean("onboarding_done", false))
        // Updated installs get "min" as their probe set.
        assertEquals("min", prefs("netmode_probes").getString("probe_set", null))
        assertTrue(prefs("netmode_migrations").getBoolean("legacy_defaults_0_5_4", false))
    }

    @Test
    fun theJournalScrubRewritesParsedLinesOfBothLogsInTheCurrentFormat() {
        val store = app.historyStore
        // A legacy pipe event and a minimal check line, one in each log.
        store.eventsFile.writeText("7|transport|wifi|Home\n")
        store.checksFile.writeText("{\"mode\":\"open\",\"at\":5}\n")
        runBlocking { (app.journalScrubber.value as JournalScrubber).invoke(null) }
        // The expected text is the current encoding of what each old line parses to, so the scrub
        // must re-encode the lines rather than copy them.
        assertEquals(ReportCodec.encodeEvent(ReportCodec.parseEvent("7|transport|wifi|Home")!!), store.eventsFile.readText().trim())
        assertEquals(ReportCodec.encodeReport(ReportCodec.parseReport("{\"mode\":\"open\",\"at\":5}")!!), store.checksFile.readText().trim())
    }
}
