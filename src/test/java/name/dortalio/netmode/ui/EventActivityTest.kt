package name.dortalio.netmode.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.netcheck.report.ChangeKind
import app.netcheck.report.NetEvent
import app.netcheck.report.ProbePreset
import app.netmode.RefreshTrigger
import app.netmode.TechCheckStandIns
import app.wrapper.EventIntents
import kotlinx.coroutines.runBlocking
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.ProbeSites
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventActivityTest {
    private val app = ApplicationProvider.getApplicationContext<NetModeApp>()

    /** Runs a check against the stand-ins and opens the journal's mode event as the journal does. */
    private fun openCheckedEvent(): EventActivity {
        ProbeSites.trustTestRoot()
        TechCheckStandIns.connectPhone(app)
        app.probeRepository.setProbeSet(ProbePreset.MIN)
        ProbeSites().use { runBlocking { app.monitor.refreshWithMode(RefreshTrigger.MANUAL) } }
        // single throws unless the history holds exactly one MODE event, so the refresh must write
        // one and no other MODE event may be present.
        val event = app.historyStore.getEntries().single { it.type == ChangeKind.MODE }
        return open(EventIntents.eventIntent(app, event))
    }

    private fun open(intent: Intent): EventActivity {
        val activity = Robolectric.buildActivity(EventActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        // Three ways out: the title got text, the activity is finishing (as with an unknown
        // event), or the deadline passed. Each pass sleeps 20 ms and then runs what the main
        // looper holds.
        while (activity.binding.titleText.text.isEmpty() && !activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    /**
     * Every child is cast to LinearLayout, so a row of another type throws; children that are not
     * TextViews are skipped.
     */
    private fun texts(rows: LinearLayout) = rows.children.map { row ->
        (row as LinearLayout).children.filterIsInstance<TextView>().joinToString(" ") { it.text }
    }.toList()

    @Test
    fun showsTheEventWithItsCheck() {
        val a = openCheckedEvent()
        assertEquals(a.getString(R.string.mode_filtered), a.binding.titleText.text.toString())
        assertTrue(a.binding.snapshotSummary.text.startsWith("Check: " + a.getString(R.string.mode_filtered)))
        assertTrue(a.binding.connectionText.text.startsWith("Connection: Wi-Fi\nInterface: nmtest0"))
        // The last tier of the "ru" profile on the MIN preset: its score, then how many failed.
        assertEquals("Заблокированные сайты 0 of 2", texts(a.binding.tierScores).last())
        // The same tier's stability row says unreachable when all 2 of its probes failed.
        assertEquals("Заблокированные сайты unreachable (2 of 2 failed)", texts(a.binding.tierStability).last())
        // A card per result, two a row.
        val cards = a.binding.resultsGrid.children.flatMap { (it as LinearLayout).children }.filterIsInstance<LinearLayout>().toList()
        assertEquals(app.monitor.readOnlyState.value.verdict!!.results.size, cards.size)
        assertEquals(2, (a.binding.resultsGrid.getChildAt(0) as LinearLayout).childCount)
        saveScreenshot(a, "event-activity")
    }

    @Test
    fun aResultOpensItsDialog() {
        val a = openCheckedEvent()
        val card = (a.binding.resultsGrid.getChildAt(0) as LinearLayout).getChildAt(0)
        card.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The message doubles as the assertion message, so a failure prints the dialog's text.
        assertTrue(message, message.startsWith(a.getString(R.string.probe_dialog_target) + ": https://"))
        assertTrue(message, message.contains(a.getString(R.string.probe_dialog_status) + ": "))
    }

    @Test
    fun shareSendsTheCheckAsText() {
        val a = openCheckedEvent()
        // performIdentifierAction returns true only when the share item handled the action.
        assertTrue(a.binding.toolbar.menu.performIdentifierAction(R.id.action_share, 0))
        val chooser = shadowOf(a).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // Action and first line are compared as one pair, so a failure shows both.
        assertEquals(Intent.ACTION_SEND to "Status: " + a.getString(R.string.mode_filtered), send.action to text.lines().first())
        assertTrue(text, text.contains("Зарубежные сайты: partly reachable (2 checked, 1 failed)"))
    }

    @Test
    fun aMissingEventClosesTheScreen() {
        // No event at 1234 was ever appended to the history, so open's loop ends on isFinishing.
        val a = open(EventIntents.eventIntent(app, NetEvent(1234L, ChangeKind.MODE, "open")))
        assertTrue(a.isFinishing)
    }
}
