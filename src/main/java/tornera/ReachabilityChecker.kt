/*
 * Probes a host either by name resolution alone (checkDns) or by resolution followed by an HTTP
 * HEAD request (probe), and turns each case into a ProbeResult through newResult. Lookups run as
 * ProbeTask jobs on one cached daemon pool shared by every checker and are waited on for at most 3
 * seconds. Lookup failures are mapped to outcomes by ErrorClassifier. Connection failures are
 * instead thrown as ProbeException tagged with the stage reached. Both functions expect startTime
 * to come from SystemClock.elapsedRealtime, because every duration is measured against that clock.
 */
package tornera

import android.os.SystemClock
import app.net.probe.NamedDaemonThreadFactory
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import app.netcheck.report.ProbeTiming
import app.typeface.ProbeTask
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.HttpsURLConnection

class ReachabilityChecker(val networkTransport: NetworkTransport) : HostProber {
    /**
     * Every instance submits to the same companion pool, so threads are shared and reused across
     * checkers.
     */
    val executor: ExecutorService = resolverPool

    // trustAnchors and trustManager properties - lazy
    val trustAnchors: Lazy<Any> = lazy(TrustStoreSupplier(this, 0))
    val trustManager: Lazy<Any> = lazy(TrustStoreSupplier(this, 1))

    companion object {
        // Resolver pool - shared cached thread pool for DNS lookups
        val resolverPool: ExecutorService = Executors.newCachedThreadPool(
            NamedDaemonThreadFactory(2)
        )

        // checkDns() - probes DNS resolution for a host
        fun checkDns(checker: ReachabilityChecker, spec: ProbeSpec, config: ProbeConfig, startTime: Long): ProbeResult {
            val dnsTask = ProbeTask(2, checker, spec)
            // The future's result is cast to an array of InetAddress; a different result type
            // surfaces as a ClassCastException, which none of the catches below handle.
            val future = checker.executor.submit(dnsTask)
            val timeoutMs = 3_000L

            return try {
                val addresses = future.get(timeoutMs, TimeUnit.MILLISECONDS) as Array<InetAddress>
                // Compute outcome based on addresses
                val outcome = if (addresses.any {it -> !it.isAnyLocalAddress && !it.isLoopbackAddress }) {
                    ProbeOutcome.REACHABLE
                } else {
                    ProbeOutcome.DNS_BLOCKED
                }
                // The detail prefers the first IPv4 address and otherwise falls back to the first
                // address of any kind.
                newResult(spec, outcome, startTime, detail = (addresses.firstOrNull {it -> it is Inet4Address } ?: addresses.firstOrNull())?.hostAddress)
            } catch (timeout: TimeoutException) {
                // cancel(true) interrupts the worker, so a hung lookup does not keep holding a
                // pool thread.
                future.cancel(true)
                return newResult(spec, ProbeOutcome.TIMEOUT, startTime, detail = "dns timeout")
            } catch (interrupted: InterruptedException) {
                future.cancel(true)
                // Restores the interrupt flag that get() cleared, then reports the interruption as
                // a cancellation rather than as a probe outcome.
                Thread.currentThread().interrupt()
                throw CancellationException("DNS lookup interrupted")
            } catch (execution: ExecutionException) {
                // The real failure is the task's own exception; the wrapper itself is used only
                // when it carries no cause.
                val cause = execution.cause ?: execution
                return newResult(spec, ErrorClassifier.classify(cause, ProbeStage.DNS, false), startTime, detail = ErrorClassifier.describe(cause, ProbeStage.DNS))
            }
        }

        // probe() - full HTTP probe: DNS resolution + connection + HEAD request
        @Throws(MalformedURLException::class, ProbeException::class)
        fun probe(checker: ReachabilityChecker, spec: ProbeSpec, config: ProbeConfig, startTime: Long): ProbeResult {
            val url = URL(spec.target)

            // DNS resolution
            val dnsTask = ProbeTask(1, checker, url)
            val dnsFuture = checker.executor.submit(dnsTask)
            val timeoutMs = 3_000L

            // This wait sits outside the later try, so the CancellationException thrown here
            // reaches the caller directly and is never wrapped.
            val addresses = try {
                dnsFuture.get(timeoutMs, TimeUnit.MILLISECONDS) as Array<InetAddress>
            } catch (timeout: TimeoutException) {
                dnsFuture.cancel(true)
                return newResult(spec, ProbeOutcome.TIMEOUT, startTime, detail = "dns timeout")
            } catch (interrupted: InterruptedException) {
                dnsFuture.cancel(true)
                Thread.currentThread().interrupt()
                throw CancellationException("DNS lookup interrupted")
            } catch (execution: ExecutionException) {
                val cause = execution.cause ?: execution
                return newResult(spec, ErrorClassifier.classify(cause, ProbeStage.DNS, false), startTime, detail = ErrorClassifier.describe(cause, ProbeStage.DNS))
            }

            // Only connect if DNS returned a usable address
            val target = addresses.firstOrNull { address ->
                !address.isAnyLocalAddress && !address.isLoopbackAddress
            }
            // The resolved address only decides whether to connect; the connection below is opened
            // from the URL itself.
            if (target == null) {
                return newResult(spec, ProbeOutcome.DNS_BLOCKED, startTime, detail = addresses.firstOrNull()?.hostAddress)
            }

            // HTTP connection
            val startConnect = SystemClock.elapsedRealtime()
            // phase is moved to RESPONSE before responseCode is read, so a ProbeException names
            // the stage where the failure happened.
            var phase = ProbeStage.CONNECT
            var connection: HttpURLConnection? = null

            return try {
                connection = checker.networkTransport.openConnection(url)
                connection.requestMethod = "HEAD"
                // Redirects are not followed, so a 3xx status is compared against expectStatus as
                // it stands.
                connection.instanceFollowRedirects = false
                connection.connectTimeout = timeoutMs.toInt()
                connection.readTimeout = timeoutMs.toInt()
                connection.useCaches = false
                connection.setRequestProperty("User-Agent", config.userAgent)
                connection.setRequestProperty("Connection", "close")
                connection.connect()
                val connected = SystemClock.elapsedRealtime()
                // A failure while reading the cipher suite, or a plain HTTP connection, leaves it
                // null, and no TLS version is then reported.
                val cipherSuite = runCatching {
                    (connection as? HttpsURLConnection)?.cipherSuite
                }.getOrNull()

                // Get response
                phase = ProbeStage.RESPONSE
                val status = connection.responseCode
                val responded = SystemClock.elapsedRealtime()
                // dnsMs counts everything from startTime up to the connect attempt. Example:
                // startTime 1000, startConnect 1040, connected 1120 and responded 1300 give 40, 80
                // and 180 ms.
                val timing = ProbeTiming(
                    dnsMs = startConnect - startTime,
                    connectMs = connected - startConnect,
                    responseMs = responded - connected
                )

                // With no expected status any response counts as REACHABLE; for example, expecting
                // 204 and receiving 302 gives UNEXPECTED_RESPONSE.
                val outcome = if (spec.expectStatus == null || status == spec.expectStatus) {
                    ProbeOutcome.REACHABLE
                } else {
                    ProbeOutcome.UNEXPECTED_RESPONSE
                }

                // Derive the TLS version from the negotiated cipher suite
                val tlsVersion = when {
                    cipherSuite == null || cipherSuite.isBlank() -> null
                    // Names beginning TLS_AES_, plus the one ChaCha20 name, are labeled 1.3; any
                    // other TLS_ or SSL_ name is labeled 1.2.
                    cipherSuite.startsWith("TLS_AES_") || cipherSuite == "TLS_CHACHA20_POLY1305_SHA256" -> "1.3"
                    cipherSuite.startsWith("TLS_") || cipherSuite.startsWith("SSL_") -> "1.2"
                    else -> null
                }

                newResult(spec, outcome, startTime, httpStatus = status).copy(
                    timing = timing,
                    tlsVersion = tlsVersion
                )
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (other: Exception) {
                throw ProbeException(phase, other)
            } finally {
                // Runs on every path, including after the return value has been built, so each
                // probe releases its connection.
                connection?.disconnect()
            }
        }

        // newResult helper - creates ProbeResult from spec, outcome and elapsed time
        fun newResult(spec: ProbeSpec, outcome: ProbeOutcome, startTime: Long, httpStatus: Int? = null, detail: String? = null): ProbeResult {
            // latencyMs is the time from startTime to the moment the result is built, so it
            // includes any time spent waiting on the pool.
            val duration = SystemClock.elapsedRealtime() - startTime
            return ProbeResult(
                spec = spec,
                outcome = outcome,
                httpStatus = httpStatus,
                latencyMs = duration,
                detail = detail
            )
        }
    }
}
