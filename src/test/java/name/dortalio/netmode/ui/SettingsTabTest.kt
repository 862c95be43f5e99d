/*
 * Clicks through MainActivity's settings tab with Compose test APIs and checks what each row does:
 * the AppSettings field it stores, the MonitorService starts and stops it causes, the activities
 * and share intent it launches, and the interval, region and about sheets. Every test first calls
 * openSettings, which updates the settings store and selects the fifth tab.
 */
package name.dortalio.netmode.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.common.SettingsChange
import app.connectivity.UiStrings
import app.netcheck.report.ChangeKind
import app.netcheck.report.NetEvent
import app.netmode.AppSettings
import java.io.File
import java.util.zip.ZipInputStream
import name.dortalio.netmode.service.MonitorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTabTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Read through rule.activity each time, so it is the running activity's app.
     */
    private val app get() = rule.activity.app

    @Test
    fun eachToggleStoresItsSettingAndTheRecheckRestartsTheMonitor() {
        openSettings()
        screenshot()
        // Each label pairs with the AppSettings field it flips. The status-bar switch is last, and
        // the service assertions below depend on that.
        val toggles = listOf<Pair<String, (AppSettings) -> Boolean>>(
            "Light theme" to { it.lightTheme }, "Expert mode" to { it.proMode }, "Tiers" to { it.ladderExpanded },
            "Recheck when the network changes" to { it.probeOnNetworkChange }, "Notify on mode change" to { it.alertOnModeChange },
            "Sound when free internet returns" to { it.alertOnOpenReturn }, "Rotate allow-list icon by 90°" to { it.rotateWhitelistIcon },
            "Mode icon in the status bar" to { it.monitorEnabled },
        )
        for ((label, setting) in toggles) {
            // Read before each click, so the check holds whatever the starting value; the label
            // names the toggle that failed.
            val before = setting(app.settingsStore.current())
            rule.onNodeWithText(label).performScrollTo().performClick()
            assertEquals(label, !before, setting(app.settingsStore.current()))
        }
        // The shadow application queues the services started and stopped; each next… call takes
        // the oldest.
        val services = shadowOf(rule.activity.application)
        assertEquals(MonitorService::class.java.name, services.nextStoppedService.component?.className)
        assertEquals(MonitorService.ACTION_START, services.nextStartedService.action)
        // The status-bar switch, turned off last, stopped the monitor; on, with notifications allowed, it starts it.
        assertEquals(MonitorService::class.java.name, services.nextStoppedService.component?.className)
        services.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Turns the status-bar switch back on, now with notifications allowed.
        rule.onNodeWithText("Mode icon in the status bar").performScrollTo().performClick()
        assertEquals(MonitorService.ACTION_START, services.nextStartedService.action)
        rule.onNodeWithText("Sites to check").performScrollTo().performClick()
        // Activities started by the activity are read from its own shadow.
        assertEquals(ProbesActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
    }

    @Test
    fun exportSharesTheJournalAsAZipAndClearEmptiesIt() {
        // One MODE event at time 1000, which the CSV should hold as 1000,mode,open.
        app.historyStore.append(NetEvent(1000L, ChangeKind.MODE, "open"))
        openSettings()
        rule.onNodeWithText("Export journal").performScrollTo().performClick()
        var chooser: Intent? = null
        // The share is started in the background, so this polls the application's started
        // activities for up to 10 s.
        rule.waitUntil(10_000) { chooser = shadowOf(rule.activity.application).nextStartedActivity; chooser != null }
        // The chooser carries the send intent in EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/zip", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("reports", uri.pathSegments.first())
        // The URI path is read under cacheDir: a path /reports/x.zip reads cacheDir/reports/x.zip.
        val files = ZipInputStream(File(rule.activity.cacheDir, uri.path!!).inputStream()).use { zip ->
            generateSequence { zip.nextEntry?.let { it.name to zip.readBytes().decodeToString() } }.toMap()
        }
        // The keys keep the zip's entry order, since toMap keeps insertion order.
        assertEquals(listOf("events.csv", "checks.csv", "history.jsonl"), files.keys.toList())
        assertTrue(files.getValue("events.csv"), "1000,mode,open" in files.getValue("events.csv"))

        rule.onNodeWithText("Clear journal").performScrollTo().performClick()
        rule.onNodeWithText("Journal cleared").assertExists()
        assertEquals(emptyList<NetEvent>(), app.historyStore.getEntries())
        // Clearing deletes the events file too, not only the entries.
        assertTrue(!app.historyStore.eventsFile.exists())
    }

    @Test
    fun theIntervalRegionAndAboutRowsOpenTheirSheets() {
        openSettings()
        // The last choice that differs from the current one, so the click is a real change.
        val interval = AppSettings.intervalChoices.last { it != app.settingsStore.current().intervalMinutes }
        rule.onNodeWithText(UiStrings.checkInterval.localize("en")).performScrollTo().performClick()
        // Labels are built with UiStrings for "en", as the rows show them.
        rule.onNodeWithText(UiStrings.formatInterval("en", interval)).performScrollTo().performClick()
        assertEquals(interval, app.settingsStore.current().intervalMinutes)
        // The profile to pick: the last one the resolver lists.
        val profile = app.regionResolver.profiles().last()
        rule.onNodeWithText(UiStrings.region.localize("en")).performScrollTo().performClick()
        // The sheet reads the profiles in the background; its rows come once they are read.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(profile.title).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(profile.title).performScrollTo().performClick()
        assertEquals(profile.id, app.settingsStore.current().profileId)
        rule.onNodeWithText(UiStrings.aboutAndPrivacy.localize("en")).performScrollTo().performClick()
        rule.onNodeWithText("NetMode 1.3.0").assertExists()
    }

    private fun openSettings() {
        app.settingsStore.update(SettingsChange(9))
        // Idles so the change has settled before the tab is found by its content description.
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Settings, tab 5 of 5").performClick()
        rule.waitForIdle()
    }

    private fun screenshot() {
        saveScreenshot(rule.activity, "settings-tab")
    }
}
