/*
 * Calls connectThroughProxy on a socket already connected to a StubProxy and turns the outcome
 * into a FailureReason. Each test opens its proxy on its own port, 3129 or 1081, and closes it
 * with use once its assertions end, so these ports never clash with the 3128 and 1080 that
 * ProxyCheckRunnerTest uses.
 */
package app.net.probe

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import stubs.StubProxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/** The CONNECT and SOCKS5 exchanges of connectThroughProxy against the stand-in proxies. */
class ProxyTunnelTest {
    private val at = InetAddress.getByName("10.77.0.1")

    /** Null when the tunnel to [host]:443 opens (ProxyCheckRunnerTest), else the failure it reports. */
    private fun tunnel(type: ProxyType, port: Int, user: String, password: String, host: String) =
        Socket().use { socket ->
            socket.connect(InetSocketAddress(at, port), 5_000)
            // Caps each read at five seconds so a proxy that never answers cannot block the test
            // indefinitely.
            socket.soTimeout = 5_000
            try {
                connectThroughProxy(socket, host, ProxyConfig(type, "10.77.0.1", port, user, password))
                null
            } catch (e: ProbeException) {
                // Only ProbeException becomes a reason; any other exception escapes and fails the
                // test.
                e.reason
            }
        }

    @Test
    fun connectRefusalsAreAuthOrProxyFailures() = StubProxy(at, 3129, false, "ann", "secret").use {
        // 407
        assertEquals(FailureReason.AUTH, tunnel(ProxyType.HTTP, 3129, "ann", "wrong", "www.cloudflare.com"))
        // 502: github.com (10.77.0.2) refuses port 443
        assertEquals(FailureReason.PROXY, tunnel(ProxyType.HTTP, 3129, "ann", "secret", "github.com"))
    }

    @Test
    fun socks5RefusalsAreAuthOrProxyFailures() = StubProxy(at, 1081, true, "ann", "secret").use {
        // No user name offers only "no authentication", which the proxy turns down.
        assertEquals(FailureReason.AUTH, tunnel(ProxyType.SOCKS5, 1081, "", "", "www.cloudflare.com"))
        // A rejected password is AUTH for SOCKS5 just as the 407 is for HTTP.
        assertEquals(FailureReason.AUTH, tunnel(ProxyType.SOCKS5, 1081, "ann", "wrong", "www.cloudflare.com"))
        assertEquals(FailureReason.PROXY, tunnel(ProxyType.SOCKS5, 1081, "ann", "secret", "github.com"))
    }

    @Test
    fun anEmptyHostOrAPortOutOfRangeIsRefused() {
        // ProxyConfig validates on construction: an empty host throws, and so does port 65536, one
        // past the largest TCP port.
        assertThrows(IllegalArgumentException::class.java) { ProxyConfig(ProxyType.HTTP, "", 3128, "", "") }
        assertThrows(IllegalArgumentException::class.java) { ProxyConfig(ProxyType.SOCKS5, "10.77.0.1", 65536, "", "") }
    }
}
