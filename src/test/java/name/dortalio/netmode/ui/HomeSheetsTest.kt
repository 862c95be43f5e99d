/*
 * Exercises the home screen's sheets and share paths in MainActivity's Compose UI on a 411 × 891
 * dp screen. Each test first passes through onboarded and then drives one path: a category sheet
 * after a check, the bell with and without the notification permission, the status picture, and
 * the two zip exports. Files shared through FileProvider are opened from the activity's cache dir
 * by the URI's path and inspected. A @Before hook empties FileProvider's static roots cache,
 * because each test gets a fresh cache dir and a cached root would still point at an earlier
 * test's.
 */
package name.dortalio.netmode.ui

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.core.content.FileProvider
import org.junit.Before
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.common.SettingsChange
import app.netmode.bell.BellDirection
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import stubs.ProbeSites

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeSheetsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity.app
    private val shadowApp get() = shadowOf(rule.activity.application)

    /** FileProvider keeps each authority's roots in a static map; every test has its own cache dir. */
    @Before
    fun forgetTheFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun theHomeCardShowsTheModeFoundAndItsCategories() {
        ProbeSites.trustTestRoot()
        onboarded()
        ProbeSites(stalled = setOf("www.wikipedia.org")).use {
            rule.onNodeWithText("Check now").performClick()
            rule.waitUntil(60_000) { !app.monitor.readOnlyState.value.checking }
        }
        screenshot("home")
        // Takes the first result whose spec has a category and looks that category up in the "ru"
        // profile, so the test follows whatever the probe set holds; first throws if nothing
        // matches.
        val probed = app.monitor.readOnlyState.value.verdict!!.results.first { it.spec.category != null }.spec
        val category = app.regionResolver.resolveProfile("ru").categories.first { it.id == probed.category }
        // The unmerged tree is searched because the title can be merged into a parent's semantics;
        // onFirst clicks the first match.
        rule.onAllNodesWithText(category.title, substring = true, useUnmergedTree = true).onFirst().performClick()
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.PaneTitle, category.title)).assertExists()
        rule.onNodeWithText("${probed.title}: ", substring = true).assertExists()
        // The probe's row must sit inside the pane whose title is the category's title, not just
        // anywhere on screen.
        rule.onNode(hasContentDescription("${probed.title}: ", substring = true) and hasAnyAncestor(SemanticsMatcher.expectValue(SemanticsProperties.PaneTitle, category.title)), useUnmergedTree = true).assertExists()
    }

    @Test
    fun theProCardExportsTheJournalAsASharedZip() {
        onboarded()
        // proMode is switched on after onboarding, which puts the pro card and its Export button
        // on the screen.
        app.settingsStore.update { it.copy(proMode = true) }
        rule.onNodeWithText("Export").performScrollTo().performClick()
        // Export finishes asynchronously, so this waits up to 10 s. peek leaves the recorded start
        // for the next line to take.
        rule.waitUntil(10_000) { shadowApp.peekNextStartedActivity() != null }
        val send = shadowApp.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/zip", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URI path is resolved against the cache dir; ZipFile throws if the file is not a zip,
        // and it must hold at least one entry.
        assertTrue(ZipFile(File(rule.activity.cacheDir, uri.path!!)).size() > 0)
    }

    @Test
    fun theBellWithoutPermissionOpensTheNoticeWhichOpensSettingsAndTheScrimCloses() {
        onboarded()
        // POST_NOTIFICATIONS is not granted, so the bell opens the notice instead of arming.
        rule.onNodeWithContentDescription("Tell me when the restrictions lift?").performClick()
        rule.onNodeWithText("Open notification settings").assertExists()
        screenshot("sheet")
        // A tap at 10, 10 px lands on the scrim outside the sheet and closes it.
        rule.onRoot().performTouchInput { click(Offset(10f, 10f)) }
        rule.onNodeWithText("Open notification settings").assertDoesNotExist()
        rule.onNodeWithContentDescription("Tell me when the restrictions lift?").performClick()
        rule.onNodeWithText("Open notification settings").performClick()
        // The settings button starts ACTION_APP_NOTIFICATION_SETTINGS and closes the notice; the
        // bell stays null through all of it.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowApp.nextStartedActivity.action)
        rule.onNodeWithText("Open notification settings").assertDoesNotExist()
        assertNull(app.settingsStore.current().bell)
    }

    @Test
    fun theBellArmsAndClearsTheAlertWithItsSnackbars() {
        // The permission is granted before onboarding, so the first tap arms the bell with LIFT
        // and the second tap clears it.
        shadowApp.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        onboarded()
        rule.onNodeWithContentDescription("Tell me when the restrictions lift?").performClick()
        rule.waitForIdle()
        assertEquals(BellDirection.LIFT, app.settingsStore.current().bell?.direction)
        // Arming shows no cancel snackbar; only the second tap does.
        rule.onNodeWithText("Notification cancelled").assertDoesNotExist()
        rule.onNodeWithContentDescription("Tell me when the restrictions lift?").performClick()
        rule.onNodeWithText("Notification cancelled").assertExists()
        assertNull(app.settingsStore.current().bell)
    }

    @Test
    fun sharingTheStatusPictureSendsItsPngThroughTheFileProvider() {
        onboarded()
        rule.onNodeWithContentDescription("Share").performClick()
        rule.onNodeWithText("Status picture").performClick()
        rule.waitUntil(10_000) { shadowApp.peekNextStartedActivity() != null }
        val chooser = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        // The share goes through a chooser with a content URI whose authority is the package name
        // plus ".fileprovider".
        assertEquals("${rule.activity.packageName}.fileprovider", uri.authority)
        val bytes = File(rule.activity.cacheDir, uri.path!!).readBytes()
        val png = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The decoded PNG must be 1080 × 620 px, and the sheet must be gone after sharing.
        assertEquals(1080 to 620, png.width to png.height)
        rule.onNodeWithText("Status picture").assertDoesNotExist()
    }

    @Test
    fun theSpecialistReportAsksFirstThenSharesTheJournalZip() {
        onboarded()
        rule.onNodeWithContentDescription("Share").performClick()
        rule.onNodeWithText("Report for a specialist").performClick()
        // The journal is read on the IO dispatcher before the dialog shows on the main looper.
        val end = System.currentTimeMillis() + 30_000
        // Alternates idling the main looper with 20 ms sleeps until the latest dialog is showing,
        // for up to 30 s.
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.waitUntil(10_000) { shadowApp.peekNextStartedActivity() != null }
        val send = shadowApp.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The zip must hold at least one entry.
        assertTrue(ZipFile(File(rule.activity.cacheDir, uri.path!!)).entries().hasMoreElements())
    }

    private fun onboarded() {
        // Applies SettingsChange(9) and waits for the check on app open, so each test starts past
        // onboarding.
        app.settingsStore.update(SettingsChange(9))
        rule.awaitOpenCheck()
    }

    private fun screenshot(name: String) {
        rule.waitForIdle()
        saveScreenshot(rule.activity, "home-$name")
    }
}
