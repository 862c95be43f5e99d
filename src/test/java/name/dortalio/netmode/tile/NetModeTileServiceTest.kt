/*
 * Drives the quick-settings tile service. Listening fills the tile from the monitor's state, and a
 * click runs a check against local test sites and updates the tile.
 */
package name.dortalio.netmode.tile

import android.os.Looper
import android.service.quicksettings.Tile
import androidx.test.core.app.ApplicationProvider
import app.core.AppLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ProbeSites

@RunWith(RobolectricTestRunner::class)
class NetModeTileServiceTest {
    @Test
    fun aClickChecksAndTheTileShowsTheModeFound() {
        ProbeSites.trustTestRoot()
        val service = Robolectric.buildService(NetModeTileService::class.java).create().get()
        service.onStartListening()
        // The tile is filled after onStartListening returns, so the label is awaited on the main
        // looper.
        awaitMain { service.qsTile.label != null }
        // Before any check the tile is inactive and its subtitle reads "Not checked yet".
        assertEquals(listOf(Tile.STATE_INACTIVE, "Not checked yet"), listOf(service.qsTile.state, service.qsTile.subtitle))

        val monitor = AppLocator.netModeApp(ApplicationProvider.getApplicationContext()).monitor
        // With that host stalled, the check ends in NATIONAL and the tile turns active.
        ProbeSites(stalled = setOf("www.wikipedia.org")).use {
            service.onClick()
            awaitMain { service.qsTile.state == Tile.STATE_ACTIVE }
        }
        assertEquals("national", monitor.readOnlyState.value.mode.key)
        assertEquals(listOf(Tile.STATE_ACTIVE, "Domestic sites"), listOf(service.qsTile.state, service.qsTile.label))
        assertTrue(service.qsTile.subtitle.toString(), service.qsTile.subtitle!!.startsWith("Checked at "))
        service.onStopListening()
    }

    /**
     * Returns after 60 s even if done never held; the assertions that follow then fail.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
