package name.dortalio.netmode.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.common.SettingsChange
import app.connectivity.ConnectivityStatus
import app.netcheck.report.ChangeKind
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbePreset
import app.netmode.RefreshTrigger
import app.netmode.TechCheckStandIns
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        repeat(count) { ProbeSites(intercepted = it % 2 == 1).use { runBlocking { app.notifier.refreshWithMode(RefreshTrigger.MANUAL) } } }
        app.modeRepository.update(SettingsChange(9))
        rule.activityRule.scenario.recreate()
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
        rule.onNodeWithText("Full diagnostics ›").performClick()
        val opened = shadowOf(rule.activity).nextStartedActivity
        val oldest = app.historyStore.getEntries().filter { it.type == ChangeKind.MODE }.minOf { it.at }
        assertEquals(EventActivity::class.java.name to oldest, opened.component!!.className to opened.getLongExtra("at", 0))
    }

    @Test
    fun aJournalRowOpensItsCheckAndChecksAnew() {
        checked(1, "Journal")
        val at = app.historyStore.getEntries().first { it.type == ChangeKind.MODE }.at
        val probed = app.notifier.findEventLogEntry(at)!!.results.first().spec
        rule.onAllNodesWithText("· Wi-Fi", substring = true)[0].performClick()
        rule.onNodeWithText("${probed.title}: ", substring = true).assertExists()
        screenshot("snapshot")
        ProbeSites().use {
            rule.onAllNodesWithText("Check now").onLast().performClick()
            rule.waitUntil(60_000) { app.notifier.readOnlyState.value.verdict!!.checkedAt > at && !app.notifier.readOnlyState.value.checking }
        }
        rule.onNodeWithText("${probed.title}: ", substring = true).assertDoesNotExist()
    }

    @Test
    fun theStatsShowEachModesShareOfTheJournal() {
        checked(2, "Statistics")
        val profile = app.settingsStore.resolveProfile("ru")
        // Each lane reads "<mode> <share> %": blacked out on app open, filtered, then blacked out since the second check.
        val shares = listOf(NetworkMode.BLACKOUT, NetworkMode.FILTERED).map { mode ->
            val name = ConnectivityStatus.getDetailText(mode, profile, true, "en")
            val lane = SemanticsMatcher("lane of $mode") { it.config.getOrNull(SemanticsProperties.ContentDescription)?.single()?.startsWith("$name ") == true }
            rule.onNode(lane).fetchSemanticsNode().config[SemanticsProperties.ContentDescription].single().removeSuffix(" %").substringAfterLast(' ').toInt()
        }
        assertTrue(shares.toString(), shares.sum() in 99..100)
        rule.onNodeWithText("Events: 3").assertExists()
        screenshot("stats")
    }

    private fun screenshot(name: String) {
        rule.waitForIdle()
        saveScreenshot(rule.activity, "journal-$name")
    }
}
