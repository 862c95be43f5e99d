/*
 * Runs PathChecker.probePath on the active network and checks where a refused connection stops it:
 * the path must report TCP as the failed layer and tcpConnected as false, and the errors map must
 * hold the exception's simple class name under the key it was given.
 */
package app.netmode

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.net.probe.NetworkLayer
import app.net.probe.ProbeProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProbeSnapshotJobTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aRefusedConnectionStopsTheLadderAtTcp() {
        // Must come first, because the active network and its link properties are read from
        // ConnectivityManager right after.
        TechCheckStandIns.connectPhone(context)
        val cm = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val errors = ConcurrentHashMap<String, String>()
        // Only the plain-HTTP stand-in runs: port 443 refuses.
        val path = TechCheckStandIns.start(https = false).use {
            PathChecker(context).probePath(cm.activeNetwork, cm.getLinkProperties(cm.activeNetwork), false, errors, "ipv4_path")
        }
        assertEquals(NetworkLayer.TCP, path.failedLayerReached())
        assertFalse(path.tcpConnected!!)
        assertEquals("ConnectException", errors["ipv4_path"])
    }
}
