/*
 * Checks two report rules on hand-built inputs: where an IP family's connection path first breaks,
 * and whether the seen DNS resolvers sit in the exit's country. Each assertion builds the smallest
 * value that picks one case, and the leak cases wrap their result in an otherwise empty report.
 */
package app.netmode

import app.dns.DnsLeakRule
import app.net.probe.DnsLeakResult
import app.net.probe.ExitAddress
import app.net.probe.IpFamilyPath
import app.net.probe.NetworkLayer
import app.net.probe.SeenResolver
import app.net.probe.TechReport
import app.net.probe.Verdict
import app.netcheck.report.TransportType
import org.junit.Assert.assertEquals
import org.junit.Test

class TechCheckRulesTest {
    @Test
    fun aPathFailsAtItsFirstMissingStep() {
        val ip = listOf("10.0.0.2")
        // Every step present and true, with status 200, gives NONE.
        val full = IpFamilyPath(ip, ip, true, true, true, true, 200)
        assertEquals(NetworkLayer.NONE, full.failedLayerReached())
        assertEquals(NetworkLayer.UNKNOWN, IpFamilyPath(null, null, null).failedLayerReached())
        assertEquals(NetworkLayer.INTERFACE, IpFamilyPath(emptyList<String>(), null, null).failedLayerReached())
        // An unrouted family is blamed on the route even before any lookup.
        assertEquals(NetworkLayer.ROUTE, IpFamilyPath(ip, null, false).failedLayerReached())
        // An empty lookup result is a DNS failure even though the route, given as null, was never
        // measured.
        assertEquals(NetworkLayer.DNS, IpFamilyPath(ip, emptyList<String>(), null).failedLayerReached())
        assertEquals(NetworkLayer.ROUTE, full.copy(routeToTarget = false).failedLayerReached())
        assertEquals(NetworkLayer.TCP, full.copy(tcpConnected = false).failedLayerReached())
        assertEquals(NetworkLayer.TLS, full.copy(tlsVerified = false).failedLayerReached())
        assertEquals(NetworkLayer.HTTP, full.copy(httpOk = false).failedLayerReached())
        // A step not measured hides the later ones.
        assertEquals(NetworkLayer.UNKNOWN, full.copy(tcpConnected = null, tlsVerified = false).failedLayerReached())
    }

    @Test
    fun aLeakIsAResolverOutsideTheExitCountry() {
        fun verdict(exitCountry: String?, vararg resolverCountries: String?) = DnsLeakRule.dnsLeakVerdict(
            report(DnsLeakResult(ExitAddress("1.2.3.4", exitCountry, null), resolverCountries.map { SeenResolver("5.6.7.8", it, null) }, null)),
        )
        // Country names compare without regard to case. The unplaced resolver is ignored because
        // another one is known.
        assertEquals(Verdict.MATCH, verdict("Netherlands", "netherlands", null))
        // One foreign resolver among matching ones is enough for MISMATCH.
        assertEquals(Verdict.MISMATCH, verdict("Netherlands", "Netherlands", "Russia"))
        // Without the exit's country no comparison is made, even with a foreign resolver.
        assertEquals(Verdict.UNKNOWN, verdict(null, "Russia"))
        assertEquals(Verdict.UNKNOWN, verdict("Netherlands", null))
        assertEquals(Verdict.UNKNOWN, DnsLeakRule.dnsLeakVerdict(report(null)))
    }

    /**
     * Only the leak slot varies; every other field is zero, null or empty.
     */
    private fun report(leak: DnsLeakResult?) = TechReport(
        0, 0, 0, TransportType.WIFI, null, null, false, null, null, emptyList(), null, null, null,
        emptyList(), null, leak, null, null, null, null, null, null, emptyMap(),
    )
}
