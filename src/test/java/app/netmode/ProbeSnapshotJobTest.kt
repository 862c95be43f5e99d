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
    fun runsEveryCheckAgainstTheServicesAndKeepsEachFailureReason() {
        TechCheckStandIns.connectPhone(context)
        val report = TechCheckStandIns.start().use { runBlocking { ProbeSnapshotJob(PathChecker(context)).run() } }
        assertEquals(NetworkLayer.NONE, report.ipv4Path?.failedLayerReached())
        assertEquals(200, report.ipv4Path?.httpStatus)
        assertEquals(NetworkLayer.INTERFACE, report.ipv6Path?.failedLayerReached())
        assertEquals("10.77.0.1", report.russianIp)
        assertEquals(listOf("10.77.0.1", "AS64500 Example Transit", ProbeProvider.IPINFO),
            report.foreignIp?.let { listOf(it.ip, it.org, it.geoSource) })
        assertEquals("Russia", report.dnsLeak?.resolvers?.single()?.country)
        assertEquals("10.77.0.2", report.akamaiResolver)
        assertEquals(204, report.captiveStatus)
        assertEquals(listOf("10.77.0.2"), report.networkDns)
        // No IPv6 on the test network: the outside check fails and says why.
        assertNull(report.externalIpv6)
        assertEquals(context.getString(name.dortalio.netmode.R.string.match_no_ip), report.errors["ipv6"])
    }

    @Test
    fun aRefusedConnectionStopsTheLadderAtTcp() {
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
