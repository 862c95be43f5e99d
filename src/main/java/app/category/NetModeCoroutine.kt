package app.category

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.checks.ReportExporter
import app.connectivity.UiStrings
import app.net.probe.TargetProbe
import app.net.spec.TargetSpec
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeSpec
import app.netcheck.report.TransportType
import app.netmode.Settings2
import app.netmode.SpeedState
import app.netmode.StatusSnapshot
import tornera.CertificateChecker
import tornera.ChainCapturingTrustManager
import tornera.ErrorClassifier
import tornera.ProbeConfig
import tornera.ProbeException
import tornera.ProbeStage
import app.probe.TransportProbe
import app.speedprobe.SpeedProbe
import app.status.EventHolder
import java.net.URL
import java.util.concurrent.CancellationException
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.TrustManager
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.NetModeApp

class NetModeCoroutine : suspend (CoroutineScope) -> Any? {
    val kind: Int
    val value: Any?
    val argument: Any?
    val scope: Any?

    constructor(context: Context, argument: Any?, kind: Int) {
        this.kind = kind
        this.value = context
        this.argument = argument
        this.scope = null
    }

    constructor(scope: Any?, value: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.scope = scope
        this.value = value
        this.argument = argument
    }

    override suspend fun invoke(p1: CoroutineScope): Any? {
        // kind picks which task runs; the fields are reinterpreted per kind.
        when (kind) {
            0 -> {
                val state = (argument as MutableState<*>).value as SpeedState
                // The message is shown only for network cancellation, in the language held by
                // value.
                if (state.cancelledByNetwork) {
                    (scope as EventHolder).showMessage(UiStrings.speedTestCancelled.get(value as String))
                }
                return Unit
            }
            1 -> {
                val app = value as NetModeApp
                val settingsState = argument as MutableState<*>
                // Any failure of the measurement yields null rather than an exception.
                return runCatching {
                    SpeedProbe.measure(
                        app.speedTests.configFor((settingsState.value as Settings2).intervalMinutes),
                        app.httpClients.client(),
                    )
                }.getOrNull()
            }
            2 -> {
                val probe = scope as TransportProbe
                val spec = value as ProbeSpec
                val config = argument as ProbeConfig
                val started = SystemClock.elapsedRealtime()
                try {
                    return when (spec.kind.ordinal) {
                        // Ordinals 0 and 1 probe a URL; ordinal 2 probes a host.
                        0, 1 -> probe.probeUrl(spec, config, started)
                        2 -> probe.probeHost(spec, config, started)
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
                    if (cause is SSLPeerUnverifiedException ||
                        cause is SSLHandshakeException && ErrorClassifier.isCertificateError(cause)
                    ) {
                        // Repeat the handshake while capturing the chain to tell why it is not trusted
                        val url = URL(spec.url)
                        val host = url.host
                        // URL.port is -1 when absent, so the scheme default is used, for example
                        // 443 for https.
                        val port = if (url.port > 0) url.port else url.defaultPort
                        // The wrapper records the presented chain even when the wrapped trust
                        // manager rejects it.
                        val capturer = ChainCapturingTrustManager(probe.trustManager)
                        // stage records how far the retry got, so a failure is classified as a
                        // connect or a handshake error.
                        var stage = ProbeStage.CONNECT
                        try {
                            val sslContext = SSLContext.getInstance("TLS")
                            sslContext.init(null, arrayOf<TrustManager>(capturer), null)
                            val protocol: String? = try {
                                val socket = probe.transport.openSocket(sslContext, host, port)
                                socket.use {
                                    stage = ProbeStage.TLS_HANDSHAKE
                                    // Read timeout of 3000 ms bounds the handshake.
                                    it.soTimeout = 3000
                                    val params = it.sslParameters
                                    params.serverNames = listOf(SNIHostName(host))
                                    it.sslParameters = params
                                    it.startHandshake()
                                    it.session.protocol
                                }
                            } catch (handshake: SSLHandshakeException) {
                                // A failed handshake is accepted only if a chain was captured and
                                // the error is certificate-related. Anything else goes to the
                                // outer catch with the current stage.
                                if (capturer.chain.isEmpty() || !ErrorClassifier.isCertificateError(handshake)) {
                                    throw handshake
                                }
                                null
                            }
                            // The verdict rests on the captured chain checked against known and
                            // pinned roots.
                            val verdict = CertificateChecker.check(host, capturer.chain, CertificateChecker.knownRoots, probe.pinnedRoots)
                            val result = probe.newResult(spec, verdict.outcome, started, detail = verdict.details)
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
                            return probe.newResult(
                                spec,
                                ErrorClassifier.classify(failure, stage, true),
                                started,
                                detail = ErrorClassifier.describe(failure, stage),
                            )
                        }
                    }
                    // Non-certificate failures use the phase carried by the exception. The https
                    // flag comes from a case-sensitive "https:" prefix.
                    return probe.newResult(
                        spec,
                        ErrorClassifier.classify(cause, e.phase, spec.url.startsWith("https:")),
                        started,
                        detail = ErrorClassifier.describe(cause, e.phase),
                    )
                } catch (e: Exception) {
                    // Any other exception is classified as a DNS-stage, non-https failure.
                    return probe.newResult(
                        spec,
                        ErrorClassifier.classify(e, ProbeStage.DNS, false),
                        started,
                        detail = ErrorClassifier.describe(e, ProbeStage.DNS),
                    )
                }
            }
            3 -> {
                return (scope as TargetProbe).probe(argument as TargetSpec, value as String)
            }
            4 -> {
                val app = value as NetModeApp
                val snapshot = argument as StatusSnapshot
                // On failure, falls back to the snapshot's transport, then OTHER.
                return runCatching { app.verdictEngine.verdict() }
                    .getOrElse { snapshot.verdict?.transport ?: TransportType.OTHER }
            }
            else -> {
                val context = value as Context
                val snapshot = argument as StatusSnapshot
                // Rendering failure yields null.
                return runCatching { ReportExporter.renderStateImage(context, snapshot) }.getOrNull()
            }
        }
    }
}
