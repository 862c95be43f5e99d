/*
 * Covers MainActivity from a fresh install, through onboarding, to the main screen at phone and
 * tablet sizes. Tests that need the main screen call onboarded first; the onboarding tests instead
 * walk Next, Next, Start and read the services the app started from the shadow application. Others
 * move the activity to CREATED and back to RESUMED, or recreate it, to replay the check on app
 * open, the permission result or a locale change. They confirm through the monitor's state, the
 * settings store and the recorded service starts.
 */
package name.dortalio.netmode.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import app.common.SettingsChange
import app.netmode.TechCheckStandIns
import app.netcheck.report.NetworkMode
import java.io.File
import java.util.Locale
import name.dortalio.netmode.service.MonitorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ProbeSites

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity.app

    @Test
    fun aFreshInstallOnboardsAndFinishingStartsTheMonitor() {
        // A fresh install opens on the onboarding, which offers Skip.
        rule.onNodeWithText("Skip").assertExists()
        screenshot("onboarding")
        rule.onNodeWithText("Next").performClick()
        // The legend names each mode apart.
        rule.onNodeWithText("Government sites only").assertExists()
        rule.onNodeWithText("Allow-list only").assertExists()
        rule.onNodeWithText("Next").performClick()
        // The permission is granted before Start, so Start finishes onboarding and starts
        // MonitorService with ACTION_START.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rule.onNodeWithText("Start").performClick()
        rule.waitForIdle()
        assertTrue(app.settingsStore.current().onboardingDone)
        assertEquals(MonitorService.ACTION_START, shadowOf(rule.activity.application).nextStartedService.action)
        rule.onNodeWithText("NetMode").assertExists()
    }

    @Test
    @Config(qualifiers = "w900dp-h700dp")
    fun aTabletGetsTheRailAndASecondPane() {
        onboarded()
        rule.onNodeWithText("NetMode").assertExists()
        rule.onNodeWithContentDescription("Share").assertExists()
        rule.onNodeWithContentDescription("Home, tab 1 of 5").assertIsSelected()
        rule.onNodeWithText("Check").assertExists()
        rule.onNodeWithText("Measure speed").assertExists()
        screenshot("tablet")
    }

    @Test
    fun tabsSwitchAndCheckNowShowsTheModeFound() {
        ProbeSites.trustTestRoot()
        onboarded()
        // Exactly one node reads "Journal" before the tab is opened.
        rule.onAllNodesWithText("Journal").assertCountEquals(1)
        rule.onNodeWithContentDescription("Journal, tab 3 of 5").performClick()
        rule.onNodeWithContentDescription("Journal, tab 3 of 5").assertIsSelected()
        // The check on app open is in the journal.
        rule.onNodeWithText("Full diagnostics ›").assertExists()
        rule.onNodeWithContentDescription("Tell me when the restrictions lift?", useUnmergedTree = true).assertExists()
        ProbeSites(stalled = setOf("www.wikipedia.org")).use {
            rule.onNodeWithText("Check now").performClick()
            rule.onNodeWithText("Checking…").assertIsNotEnabled()
            rule.waitUntil(60_000) { !app.monitor.readOnlyState.value.checking }
        }
        assertEquals(NetworkMode.NATIONAL, app.monitor.readOnlyState.value.mode)
        rule.onNodeWithContentDescription("Tell me if the restrictions return?", useUnmergedTree = true).assertExists()
        rule.onNodeWithText("Check now").assertExists()
        screenshot("phone")
    }

    @Test
    fun openingTheAppChecksTheNetworkWithTheMonitorOff() {
        ProbeSites.trustTestRoot()
        onboarded()
        // The monitor is turned off after onboarding, and going to CREATED and back to RESUMED
        // replays the check on app open without a restart.
        app.settingsStore.update { it.copy(monitorEnabled = false) }
        // Back in the app on another network: the check on app open runs against the sites' stand-ins.
        TechCheckStandIns.connectPhone(app)
        ProbeSites(stalled = setOf("www.wikipedia.org")).use {
            rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
            rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
            rule.waitUntil(60_000) { app.monitor.readOnlyState.value.let { !it.checking && it.mode == NetworkMode.NATIONAL } }
        }
        // With the monitor off, opening the app records no service start.
        assertEquals(null, shadowOf(rule.activity.application).peekNextStartedService())
    }

    @Test
    fun theMonitorStartsAndIsAcknowledgedOnlyWithThePermission() {
        val started = shadowOf(rule.activity.application)
        // Nothing is started before onboarding.
        assertEquals(null, started.peekNextStartedService())
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Start").performClick()
        // Start without the permission requests POST_NOTIFICATIONS as its only permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.single())
        started.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Recreating after the grant leads to two starts, read in order: ACTION_START, then
        // ACTION_ACK.
        rule.activityRule.scenario.recreate()
        assertEquals(listOf(MonitorService.ACTION_START, MonitorService.ACTION_ACK), listOf(started.nextStartedService.action, started.nextStartedService.action))
    }

    @Test
    fun theLanguageAndTheBarsFollowTheSettingsAndTheLocale() {
        onboarded()
        val bars = WindowCompat.getInsetsController(rule.activity.window, rule.activity.window.decorView)
        // The status bars start dark-content-off and turn light once lightTheme is set.
        assertEquals(false, bars.isAppearanceLightStatusBars)
        app.settingsStore.update { it.copy(lightTheme = true) }
        rule.waitForIdle()
        assertEquals(true, bars.isAppearanceLightStatusBars)
        // The default locale becomes Russian only for this block and goes back to English in
        // finally, so later tests read English texts; cycling the lifecycle makes the screen pick
        // up the new default.
        Locale.setDefault(Locale("ru"))
        try {
            rule.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
            rule.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
            rule.onNodeWithText("Проверить сейчас").assertExists()
        } finally {
            Locale.setDefault(Locale.ENGLISH)
        }
    }

    /** Past the onboarding, with the check on app open done. */
    private fun onboarded() {
        // SettingsChange(9) marks onboarding done, and awaitOpenCheck waits for the check that
        // opening the app starts.
        app.settingsStore.update(SettingsChange(9))
        rule.awaitOpenCheck()
    }

    private fun screenshot(name: String) {
        rule.waitForIdle()
        saveScreenshot(rule.activity, "main-$name")
    }
}
