/*
 * Times one probe attempt from a single start stamp and reports it as a ProbeResult built by
 * ReachabilityChecker.newResult. The kind picks one ReachabilityChecker call. A ProbeException
 * from that call either starts the certificate retry, where CertificateChecker gives the outcome,
 * or is classified by ErrorClassifier from its phase. Any other exception is classified as a DNS
 * failure.
 */
package tornera

import android.os.SystemClock
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import java.net.URL
import java.security.cert.TrustAnchor
import java.util.concurrent.CancellationException
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * One probe through [checker]: a URL probe (DNS, then HEAD) or a host probe (DNS only). A
 * certificate failure is looked into by a second handshake that captures the chain; any other
 * failure is classified from its cause. [host] stands for the URL's host in that handshake.
 */
internal fun executeAttempt(spec: ProbeSpec, host: String?, checker: ReachabilityChecker, config: ProbeConfig): ProbeResult {
    // Every result below, the retry's included, is timed from this monotonic stamp, so its
    // duration covers the second handshake too.
    val started = SystemClock.elapsedRealtime()
    try {
        // Routing is by ordinal, so reordering the kind's enum reroutes probes; an ordinal above 2
        // throws NoWhenBranchMatchedException, which the last catch turns into a DNS-stage result.
        return when (spec.kind.ordinal) {
            // Ordinals 0 and 1 probe a URL; ordinal 2 probes a host.
            0, 1 -> ReachabilityChecker.probe(checker, spec, config, started)
            2 -> ReachabilityChecker.checkDns(checker, spec, config, started)
            else -> throw NoWhenBranchMatchedException()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the catch-all below never records it as a probe
        // result.
        throw e
    } catch (e: ProbeException) {
        // A ProbeException without a cause raises IllegalArgumentException out of this
        // coroutine.
        val cause = requireNotNull(e.cause)
        // && binds tighter than ||, so SSLPeerUnverifiedException always takes the retry, while
        // SSLHandshakeException takes it only when ErrorClassifier calls it a certificate error.
        if (cause is SSLPeerUnverifiedException ||
            cause is SSLHandshakeException && ErrorClassifier.isCertificateError(cause)
        ) {
            // Repeat the handshake while capturing the chain to tell why it is not trusted
            val url = URL(spec.target)
            // Shadows the parameter: a given host wins over the URL's, and it serves both the
            // socket and SNI.
            val host = host ?: url.host
            // URL.port is -1 when absent, so the scheme default is used, for example
            // 443 for https.
            val port = if (url.port > 0) url.port else url.defaultPort
            // The wrapper records the presented chain even when the wrapped trust
            // manager rejects it.
            val capturer = ChainCapturingTrustManager(checker.trustManager.value as X509TrustManager)
            // stage records how far the retry got, so a failure is classified as a
            // connect or a handshake error.
            var stage = ProbeStage.CONNECT
            try {
                // A fresh context trusts only through the capturer; the nulls take the provider's
                // default key managers and randomness.
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf<TrustManager>(capturer), null)
                val protocol: String? = try {
                    // A throw here leaves stage at CONNECT, so the failure is classified as a
                    // connect error.
                    val socket = checker.networkTransport.createSslSocket(sslContext, host, port)
                    socket.use {
                        stage = ProbeStage.TLS_HANDSHAKE
                        // Read timeout of 3000 ms bounds the handshake.
                        it.soTimeout = 3000
                        val params = it.sslParameters
                        // An empty or malformed host makes SNIHostName throw, which the failure
                        // catch below classifies at TLS_HANDSHAKE.
                        params.serverNames = listOf(SNIHostName(host))
                        it.sslParameters = params
                        it.startHandshake()
                        it.session.protocol
                    }
                } catch (handshake: SSLHandshakeException) {
                    // A failed handshake is accepted only if a chain was captured and
                    // the error is certificate-related. Anything else goes to the
                    // outer catch with the current stage.
                    if (capturer.acceptedChain.isEmpty() || !ErrorClassifier.isCertificateError(handshake)) {
                        throw handshake
                    }
                    // A null protocol still goes on to the chain verdict, as for a handshake that
                    // failed only on trust.
                    null
                }
                // The verdict rests on the captured chain checked against the national
                // roots, then the device's.
                @Suppress("UNCHECKED_CAST")
                val verdict = CertificateChecker.inspect(host, capturer.acceptedChain, nationalTrustAnchors, checker.trustAnchors.value as Set<TrustAnchor>)
                // Whatever outcome inspect gives ends the attempt here, so a verdict other than
                // untrusted never reaches the phase-based classification below.
                val result = ReachabilityChecker.newResult(spec, verdict.outcome, started, detail = verdict.detail)
                return if (verdict.outcome == ProbeOutcome.TLS_UNTRUSTED) {
                    // The TLS version is kept only for an untrusted outcome, for
                    // example "TLSv1.3" becomes "1.3". It is null if the handshake
                    // failed.
                    result.copy(tlsVersion = protocol?.removePrefix("TLSv"))
                } else {
                    result
                }
            } catch (cancel: CancellationException) {
                throw cancel
            } catch (failure: Exception) {
                // The https flag is fixed to true, since this path only follows a TLS error;
                // failures from inspect or newResult land here too, at whatever stage was reached.
                return ReachabilityChecker.newResult(
                    spec,
                    ErrorClassifier.classify(failure, stage, true),
                    started,
                    detail = ErrorClassifier.describe(failure, stage),
                )
            }
        }
        // Non-certificate failures use the phase carried by the exception. The https
        // flag comes from a case-sensitive "https:" prefix.
        return ReachabilityChecker.newResult(
            spec,
            ErrorClassifier.classify(cause, e.phase, spec.target.startsWith("https:")),
            started,
            detail = ErrorClassifier.describe(cause, e.phase),
        )
    } catch (e: Exception) {
        // Any other exception is classified as a DNS-stage, non-https failure.
        return ReachabilityChecker.newResult(
            spec,
            ErrorClassifier.classify(e, ProbeStage.DNS, false),
            started,
            detail = ErrorClassifier.describe(e, ProbeStage.DNS),
        )
    }
}
