package name.dortalio.netmode.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.connectivity.UiStrings
import app.net.probe.TechReport
import app.netcheck.report.TransportType
import app.netmode.TechChecksViewModel
import app.netmode.TechCheckStandIns
import app.netmode.TechState
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.ResolvingNetworkShadow
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ResolvingNetworkShadow::class], qualifiers = "w400dp-h1300dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChecksActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Read through the application on every access rather than stored, so each use gets whatever
     * the app holds at that moment; the cast throws if techChecks holds another type.
     */
    private val checks get() = (context as NetModeApp).techChecks.value as TechChecksViewModel

    private fun openAndRun(): ChecksActivity {
        TechCheckStandIns.connectPhone(context)
        val intent = Intent(context, ChecksActivity::class.java).putExtra("auto_run", true)
        return TechCheckStandIns.start().use {
            val activity = Robolectric.buildActivity(ChecksActivity::class.java, intent).setup().get()
            // Polls in 50 ms steps, idling the main looper each time so work posted to it runs.
            // The loop ends when running turns false or 60 s pass; a timeout fails nothing here
            // and leaves it to the assertions. As a do-while it idles at least once even if
            // running is already false.
            val deadline = System.currentTimeMillis() + 60_000
            do {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            } while (checks.state.value.running && System.currentTimeMillis() < deadline)
            // Lets the rows' fade-in finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            activity
        }
    }

    /**
     * Keys are routeTitle texts and values routeValue texts. associate keeps the later value when
     * two rows share a title, and a row lacking either view throws at the !!.
     */
    private fun rows(card: LinearLayout) = (0 until card.childCount).associate { i ->
        val row = card.getChildAt(i)
        row.findViewById<TextView>(R.id.routeTitle)!!.text.toString() to row.findViewById<TextView>(R.id.routeValue)!!.text.toString()
    }

    @Test
    fun autoRunShowsEveryCheckAndWhyOneFailed() {
        val activity = openAndRun()
        val network = rows(activity.binding.networkRows)
        // The foreign-IP row joins address, AS and country with " · ", while the Russian-IP row
        // holds the bare address.
        assertEquals("10.77.0.1 · AS64500 Example Transit · NL", network[activity.getString(R.string.check_foreign_ip)])
        assertEquals("10.77.0.1", network[activity.getString(R.string.check_russian_ip)])
        assertEquals(activity.getString(R.string.check_routes_single), network[activity.getString(R.string.check_routes)])
        val dns = rows(activity.binding.dnsRows)
        // getValue throws if no row has the leak title, so a missing row fails here instead of as
        // a null mismatch.
        assertTrue(dns.getValue(activity.getString(R.string.check_leak)).contains("AS64501 Example ISP"))
        assertEquals("10.77.0.2", dns[activity.getString(R.string.check_akamai)])
        val path = rows(activity.binding.pathRows)
        // Only the prefix is compared, so whatever the row adds after the status text is left
        // free.
        assertTrue(path.getValue(activity.getString(R.string.check_ipv4_path)).startsWith(activity.getString(R.string.check_status_full)))
        assertTrue(path.getValue(activity.getString(R.string.check_ipv6_path)).startsWith(activity.getString(R.string.check_status_no_interface)))
        assertEquals(activity.getString(R.string.check_captive_none), path[activity.getString(R.string.check_captive)])
        // The failing check: no IPv6 from outside, and the reason.
        assertEquals(
            activity.getString(R.string.check_skipped, activity.getString(R.string.match_no_ip)),
            path[activity.getString(R.string.check_ipv6_reason)],
        )
        saveScreenshot(activity, "checks-screen")
    }

    @Test
    fun proxyEntryOpensTheProxyCheck() {
        // Built without the auto_run extra, so no checks start; the click is read back as the
        // component of the next started activity.
        val activity = Robolectric.buildActivity(ChecksActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.proxyButton)!!.performClick()
        assertEquals(ProxyChecksActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun shareSendsTheReportAndInfoLeadsToThePrivacyNote() {
        val activity = Robolectric.buildActivity(ChecksActivity::class.java).setup().get()
        checks.state.value = TechState(false, TechReport(
            0, 0, 0, TransportType.WIFI, null, null, false, null, null, emptyList(), null, null, null,
            emptyList(), null, null, "10.77.0.2", null, null, null, null, null, emptyMap(),
        ), checks.monitor.currentNetworkKey())
        activity.binding.shareButton.performClick()
        // Share starts a chooser; the ACTION_SEND intent carrying the report text is its
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Резолвер глазами Akamai: 10.77.0.2"))

        activity.binding.infoButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.checks_explain_text), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The neutral button leads on to PrivacyActivity; idling the looper lets the click's work
        // run before the started activity is read.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, privacy.component?.className)
        // The recorded intent is replayed into a new PrivacyActivity, and the whole view tree's
        // text must contain the English privacy description from UiStrings.
        val note = Robolectric.buildActivity(PrivacyActivity::class.java, privacy).setup().get()
        val text = UiStrings.privacyDescription.localize("en")
        assertTrue(shadowOf(note.window.decorView.rootView).innerText().contains(text))
    }
}
