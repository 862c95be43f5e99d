/*
 * Runs ProxyCheckRunner four times, once for each proxy type with the right and with a wrong
 * password, against two StubProxy servers that accept only ann/secret, and checks every result
 * pair. The proxies open before TechCheckStandIns starts and are closed only after its use block
 * ends, so both stay up for all four runs.
 */
package app.checks

import android.app.Application
import app.net.probe.FailureReason
import app.net.probe.ProbeUrls
import app.net.probe.ProxyConfig
import app.net.probe.ProxyType
import app.net.probe.TargetProbe
import app.netmode.TechCheckStandIns
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import stubs.StubProxy
import tornera.NetworkConnector
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProxyCheckRunnerTest {
    @Test
    fun checksEachAddressDirectAndThroughEitherProxy() {
        // A network of this test's own (resolving through the hosts file), whatever ran before.
        val network = ShadowNetwork.newInstance(77)
        val at = InetAddress.getByName("10.77.0.1")
        // The server built with true answers the SOCKS5 cases on 1080 and the other answers the
        // HTTP cases on 3128; these ports must match the pairs in the loop.
        val proxies = listOf(StubProxy(at, 3128, false, "ann", "secret"), StubProxy(at, 1080, true, "ann", "secret"))
        TechCheckStandIns.start().use {
            for ((type, port) in listOf(ProxyType.HTTP to 3128, ProxyType.SOCKS5 to 1080)) {
                for (password in listOf("secret", "wrong")) {
                    val config = ProxyConfig(type, "10.77.0.1", port, "ann", password)
                    // runBlocking passes its own scope to run and waits, so every result exists
                    // before the assertions.
                    val results = runBlocking { ProxyCheckRunner(TargetProbe(NetworkConnector(network)), config).run(this) }
                    // One result per IP-check URL, in that list's order.
                    assertEquals(ProbeUrls.IP_CHECK_URLS, results.map { it.target })
                    // Direct: status 200 and no failure; through the proxy the same, or with a wrong
                    // password no status and the proxy's refusal.
                    val proxied = if (password == "secret") 200 to null else null to FailureReason.AUTH
                    for (result in results) {
                        assertEquals("$type direct", 200 to null, result.direct.httpStatus to result.direct.failure)
                        assertEquals("$type $password", proxied, result.proxy.httpStatus to result.proxy.failure)
                    }
                }
            }
        }
        proxies.forEach { it.close() }
    }
}
