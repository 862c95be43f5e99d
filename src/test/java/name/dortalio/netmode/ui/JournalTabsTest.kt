package name.dortalio.netmode.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.common.SettingsChange
import app.netcheck.report.ChangeKind
import app.netcheck.report.NetEvent
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbePreset
import app.netmode.RefreshTrigger
import app.netmode.TechCheckStandIns
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ProbeSites

/** The journal and stats tabs over a journal made by real checks against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JournalTabsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity.app

    /**
     * After the check on app open, [count] checks, filtered and blacked out by turns (filtered
     * first), then the main screen on [tab].
     */
    private fun checked(count: Int, tab: String) {
        rule.awaitOpenCheck()
        ProbeSites.trustTestRoot()
        TechCheckStandIns.connectPhone(app)
        app.probeRepository.setProbeSet(ProbePreset.MIN)
        // Even indexes run plain sites and odd ones intercepted sites, so count 4 gives filtered,
        // blacked out, filtered, blacked out; each ProbeSites closes after its refresh.
        repeat(count) { ProbeSites(intercepted = it % 2 == 1).use { runBlocking { app.monitor.refreshWithMode(RefreshTrigger.MANUAL) } } }
        app.settingsStore.update(SettingsChange(9))
        // Recreating after the settings change rebuilds the screen over the history the refreshes
        // wrote.
        rule.activityRule.scenario.recreate()
        // "Journal" is tab 3 and any other name is taken as tab 4, matching the tab's content
        // description.
        rule.onNodeWithContentDescription("$tab, tab ${if (tab == "Journal") 3 else 4} of 5").performClick()
        rule.waitForIdle()
    }

    @Test
    fun theJournalPagesItsModeEventsNewestFirstAndOpensThem() {
        // With the check on app open (a blackout, before the phone is connected): five mode events.
        checked(4, "Journal")
        // 320 dp wide: four rows a page.
        rule.onNodeWithText("1 of 2").assertExists()
        rule.onAllNodesWithText("Full diagnostics ›").assertCountEquals(4)
        rule.onNodeWithText("← Newer").assertDoesNotExist()
        screenshot("journal")
        rule.onNodeWithText("Older →").performClick()
        rule.onNodeWithText("2 of 2").assertExists()
        rule.onNodeWithText("← Newer").assertExists()
        // The second page holds one row, the oldest, which must open EventActivity with an "at"
        // extra equal to the earliest MODE event's time.
        rule.onNodeWithText("Full diagnostics ›").performClick()
        val opened = shadowOf(rule.activity).nextStartedActivity
        val oldest = app.historyStore.getEntries().filter { it.type == ChangeKind.MODE }.minOf { it.at }
        assertEquals(EventActivity::class.java.name to oldest, opened.component!!.className to opened.getLongExtra("at", 0))
    }

    @Test
    fun aJournalRowOpensItsCheckAndChecksAnew() {
        checked(1, "Journal")
        val at = app.historyStore.getEntries().first { it.type == ChangeKind.MODE }.at
        // findCheck returns the verdict stored for the event's time; its first result's title is
        // what the opened snapshot must show.
        val probed = app.monitor.findCheck(at)!!.results.first().spec
        rule.onAllNodesWithText("· Wi-Fi", substring = true)[0].performClick()
        rule.onNodeWithText("${probed.title}: ", substring = true).assertExists()
        screenshot("snapshot")
        ProbeSites().use {
            // More than one node may read "Check now", so the last is clicked; the wait needs a
            // verdict newer than at with no check running.
            rule.onAllNodesWithText("Check now").onLast().performClick()
            rule.waitUntil(60_000) { app.monitor.readOnlyState.value.verdict!!.checkedAt > at && !app.monitor.readOnlyState.value.checking }
        }
        // The new check replaces the snapshot, so the old result's line is gone.
        rule.onNodeWithText("${probed.title}: ", substring = true).assertDoesNotExist()
    }

    @Test
    fun theStatsShareTheLastDayOrWeekByTierAndConnection() {
        rule.awaitOpenCheck()
        // Back from the check on app open (a blackout, the journal's last event): filtered from
        // 72 h before it, blacked out from 12 h, no network for the last 6 h.
        val now = app.historyStore.getEntries().maxOf { it.at }
        // Over the day the last 24 h hold 12 h filtered, 6 h blacked out and 6 h without network,
        // so the last two are 25 % each. For the week, 83 % and 8 % match 60 h and 6 h out of the
        // 72 h the events cover.
        for ((hours, mode) in listOf(72 to NetworkMode.FILTERED, 12 to NetworkMode.BLACKOUT, 6 to NetworkMode.NO_NETWORK)) {
            app.historyStore.append(NetEvent(now - hours * 3_600_000L, ChangeKind.MODE, mode.key))
        }
        app.settingsStore.update(SettingsChange(9))
        // Recreating makes the statistics tab read the appended events.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithContentDescription("Statistics, tab 4 of 5").performClick()
        // Each lane reads "<mode> <share> %"; "No connection" is the connections section's lane.
        rule.onNodeWithContentDescription("Internet is off 25 %").assertExists()
        rule.onNodeWithContentDescription("No connection 25 %").assertExists()
        screenshot("stats")
        rule.onNodeWithText("Week").performClick()
        rule.onNodeWithContentDescription("Full RU access 83 %").assertExists()
        rule.onNodeWithContentDescription("No connection 8 %").assertExists()
    }

    private fun screenshot(name: String) {
        rule.waitForIdle()
        saveScreenshot(rule.activity, "journal-$name")
    }
}
