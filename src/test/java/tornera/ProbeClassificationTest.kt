/*
 * Tests two classifiers. ErrorClassifier maps a probe's failure and stage to a ProbeOutcome.
 * CertificateChecker judges a chain first by host name, then by the roots it chains to; its chains
 * are built from ProbeSites' leaf and root.
 */
package tornera

import app.netcheck.report.ProbeOutcome
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.TrustAnchor
import javax.net.ssl.SSLException
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.ProbeSites

class ProbeClassificationTest {
    @Test
    fun failuresAreClassifiedByCauseInAFixedOrder() {
        // Wraps [error] in an Exception inside a ProbeException, so the classifier must look down
        // the cause chain.
        fun classify(error: Throwable, stage: ProbeStage = ProbeStage.CONNECT, https: Boolean = true) =
            ErrorClassifier.classify(ProbeException(stage, Exception(error)), stage, https)
        // The unknown host wins over the timeout that caused it.
        assertEquals(ProbeOutcome.DNS_BLOCKED, classify(UnknownHostException("x").initCause(SocketTimeoutException())))
        assertEquals(ProbeOutcome.TIMEOUT, classify(SocketTimeoutException("Read timed out")))
        assertEquals(ProbeOutcome.CONNECT_REFUSED, classify(ConnectException("Connection refused")))
        val reset = SSLException("handshake", EOFException())
        assertEquals(ProbeOutcome.TLS_RESET, ErrorClassifier.classify(reset, ProbeStage.TLS_HANDSHAKE, true))
        // The same reset counts as TLS_RESET only when https is true.
        assertEquals(ProbeOutcome.ERROR, ErrorClassifier.classify(reset, ProbeStage.TLS_HANDSHAKE, false))
        assertEquals(ProbeOutcome.ERROR, classify(IllegalStateException("x")))
    }

    @Test
    fun aCertificateChainIsJudgedByNameThenByTheRootsItBuildsTo() {
        val chain = listOf(ProbeSites.cert(ProbeSites.LEAF), ProbeSites.cert(ProbeSites.ROOT))
        val root = setOf(TrustAnchor(chain[1], null))
        // A name the leaf doesn't list fails before trust is looked at.
        assertEquals(Inspection(ProbeOutcome.UNEXPECTED_RESPONSE, "cert for other name"), CertificateChecker.inspect("github.com", chain, root, emptySet()))
        assertEquals(Inspection(ProbeOutcome.TLS_UNTRUSTED, "NetMode Test Root"), CertificateChecker.inspect("ya.ru", chain, root, emptySet()))
        // Case and a trailing dot are ignored, and the root counts whether it is given in the
        // first set or the second.
        assertEquals(Inspection(ProbeOutcome.TLS_UNTRUSTED, "NetMode Test Root"), CertificateChecker.inspect("YA.RU.", chain, nationalTrustAnchors, root))
        assertEquals(Inspection(ProbeOutcome.ERROR, "unknown issuer: NetMode Test Root"), CertificateChecker.inspect("ya.ru", chain, nationalTrustAnchors, emptySet()))
    }
}
