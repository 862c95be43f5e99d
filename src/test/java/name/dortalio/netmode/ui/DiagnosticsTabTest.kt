package name.dortalio.netmode.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.common.SettingsChange
import app.connectivity.ResultFormatter
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import stubs.ProbeSites
import stubs.SpeedSites

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiagnosticsTabTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theTabShowsTheChecksProbesAndMeasuresAgainstTheServersShowingTheFiguresAndTheFailedTarget() {
        val app = rule.activity.app
        // The same settings change that onboarded applies in the other screen tests, followed by
        // the wait for the check on app open.
        app.settingsStore.update(SettingsChange(9))
        rule.awaitOpenCheck()
        ProbeSites.trustTestRoot()
        ProbeSites().use {
            rule.onNodeWithText("Check now").performClick()
            // Waits on the monitor's checking flag rather than on the UI, for up to 60 s.
            rule.waitUntil(60_000) { !app.monitor.readOnlyState.value.checking }
        }
        rule.onNodeWithContentDescription("Diagnostics, tab 2 of 5").performClick()
        // The check's probes under their tiers: github.com's stand-in refuses.
        rule.onNodeWithText("GitHub").assertExists()
        rule.onNodeWithText("TCP refused", substring = true).assertExists()
        rule.onNodeWithContentDescription("GitHub. TCP refused", substring = true).assertExists()
        screenshot("check")
        SpeedSites.start().use {
            rule.onNodeWithText("Measure speed").performScrollTo().performClick()
            rule.onNodeWithContentDescription("Measuring…").assertExists()
            // Robolectric's device clock stands still: let it run along while the test waits.
            var last = System.nanoTime()
            // On each poll the device clock moves by the real time since the previous poll, so a
            // poll 30 ms after the last advances it by 30 ms.
            rule.waitUntil(60_000) {
                val now = System.nanoTime()
                ShadowSystemClock.advanceBy(Duration.ofNanos(now - last))
                last = now
                !app.speedTests.stateFlow.value.running
            }
        }
        val report = app.speedTests.stateFlow.value.result!!
        // ResultFormatter's rows for the same report and locale are the expected texts for what
        // the tab shows.
        val rows = ResultFormatter.speedRows(report, "en")
        // Latency, five downloads (OVH refuses) and the upload, each as measured.
        assertEquals(listOf("Latency", "Яндекс", "Selectel", "Cloudflare", "Hetzner (DE)", "OVH (FR)", "Upload"), rows.map { it.title })
        // The latency row's value and caption, joined by " · ", must read "<avg> ms · jitter
        // <jitter> ms" from the report's latencySummary.
        assertEquals("${report.latencySummary!!.avgMs} ms · jitter ${report.latencySummary!!.jitterMs} ms", "${rows[0].value} · ${rows[0].caption}")
        assertEquals(ResultFormatter.formatMbit(report.upload.throughput!!.throughputMbps(), "en"), rows[6].value)
        // Scrolls to the first node reading "value · caption" for each row; onFirst fails if a
        // row's text is not found.
        for (row in rows) rule.onAllNodesWithText("${row.value} · ${row.caption}").onFirst().performScrollTo()
        // The refused server's row shows a dash for its value and the exception's class name as
        // its caption.
        rule.onNodeWithText("— · ConnectException").assertExists()
        rule.onNodeWithText("Measure speed").performScrollTo()
        screenshot("speed")
        // A network change that stops a measurement is told in the snackbar.
        app.speedTests.store.value = app.speedTests.stateFlow.value.copy(cancelledByNetwork = true)
        rule.onNodeWithText("Measurement stopped: network changed").assertExists()
    }

    private fun screenshot(name: String) {
        rule.waitForIdle()
        saveScreenshot(rule.activity, "main-diagnostics-$name")
    }
}
