/*
 * Checks HistoryStore's event journal and check lookup, and how StatusHistoryStore parses saved
 * history, all on one Robolectric application context so a fresh store sees what an earlier one
 * wrote.
 */
package app.netmode

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.netcheck.report.ChangeKind
import app.netcheck.report.NetEvent
import app.netcheck.report.NetworkMode
import app.netcheck.report.TransportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryStoreTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun appendsNewestFirstAndFindsACheckByTime() {
        val store = HistoryStore(context)
        store.append(NetEvent(1, ChangeKind.MODE, "open"))
        store.append(NetEvent(2, ChangeKind.NETWORK, "net1", "Home"))
        // Read through a new HistoryStore, so the newest-first order comes from what was written
        // and not from the first store's memory.
        assertEquals(listOf(2L, 1L), HistoryStore(context).getEntries().map { it.at })
        // Check lines go straight into checksFile as one JSON object per line, without passing
        // through append.
        store.checksFile.writeText(
            """{"v":2,"at":10,"mode":"national","profile":"ru","transport":"wifi"}""" + "\n" +
                """{"v":2,"at":20,"mode":"filtered","profile":"ru","transport":"wifi"}""" + "\n",
        )
        assertEquals(NetworkMode.FILTERED, store.findCheck(20)?.mode)
        // Nothing is found at 30 even though a check at 20 precedes it, because the lookup needs
        // the exact time.
        assertNull(store.findCheck(30))
    }

    @Test
    fun trimKeepsTheNewestHalf() {
        val store = HistoryStore(context)
        // 600 events of about 1,000 bytes each come to about 600,000 bytes, past the 524,288
        // limit, so trimming must run.
        for (at in 1L..600L) store.append(NetEvent(at, ChangeKind.NETWORK, "x".repeat(1000)))
        assertTrue(store.eventsFile.length() <= 512 * 1024)
        val entries = store.getEntries()
        assertEquals(600L, entries.first().at)
        // At least events 1 to 200 are gone, yet the newest still leads.
        assertTrue(entries.last().at > 200)
    }

    @Test
    fun statusHistoryDropsUnknownModes() {
        context.getSharedPreferences("netmode_status", Context.MODE_PRIVATE).edit().putString(
            "history",
            """[{"at": 5, "mode": "whitelist", "transport": "cellular", "profile": "ru"}, {"at": 6, "mode": "purple"}]""",
        ).commit()
        assertEquals(
            listOf(HistoryEntry(5, NetworkMode.WHITELIST, TransportType.CELLULAR, "ru")),
            StatusHistoryStore(context).loadHistory(),
        )
    }
}
