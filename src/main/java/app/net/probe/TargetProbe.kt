/*
 * Runs one timed HTTPS GET to an allowed IP-check URL, either directly or through a proxy, and
 * reports the elapsed time, the HTTP status and a failure stage. Address resolution runs on a
 * shared pool while a shared scheduler arms a watchdog for the 8-second budget. The mutable
 * failure variable follows the current stage, DNS, CONNECT, PROXY, TLS, then HTTP, so that an I/O
 * error is charged to the step that was running.
 */
package app.net.probe

import tornera.NetworkConnector
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal class TargetProbe(val client: NetworkConnector) {
    private val socketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory
    /**
     * This is the budget for the whole probe, used for resolution and the watchdog, and it is also
     * each socket's connect and read timeout.
     */
    private val timeoutMs = 8_000

    fun probe(proxy: ProxyConfig?, target: String): ProxyPathResult {
        // Only URLs from ProbeUrls.IP_CHECK_URLS are accepted. Any other target throws
        // IllegalArgumentException, which the try below does not catch.
        require(target in ProbeUrls.IP_CHECK_URLS)
        val start = System.nanoTime()
        val timedOut = AtomicBoolean(false)
        var failure = FailureReason.CONNECT
        return try {
            client.network.socketFactory.createSocket().use { socket ->
                val watchdog = scheduler.schedule(
                    CancelOnTimeout(timedOut, this, socket),
                    timeoutMs.toLong(),
                    TimeUnit.MILLISECONDS
                )
                try {
                    val url = URL(target)
                    failure = FailureReason.DNS
                    val targetTask = executor.submit(ResolveAddressTask(this, proxy, url))
                    val address = try {
                        // Waits only for what is left of the budget, but never less than 1 ms.
                        // After 7,500 ms it waits 500 ms, and after 8,200 ms it waits 1 ms. An
                        // empty address list becomes a DNS failure.
                        val remaining = timeoutMs - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
                        targetTask.get(remaining.coerceAtLeast(1L), TimeUnit.MILLISECONDS).firstOrNull() ?: throw ProbeException(failure)
                    } finally {
                        // Cancelling with interruption stops a resolver that is still running
                        // after a timeout. On a finished task it has no effect.
                        targetTask.cancel(true)
                    }
                    // Reports a timeout if the watchdog fired during resolution, before any
                    // connect is attempted.
                    if (timedOut.get()) throw SocketTimeoutException()
                    failure = FailureReason.CONNECT
                    socket.soTimeout = timeoutMs
                    socket.connect(InetSocketAddress(address, proxy?.port ?: 443), timeoutMs)
                    proxy?.let {
                        failure = FailureReason.PROXY
                        connectThroughProxy(socket, url.host, it)
                        failure = FailureReason.CONNECT
                    }
                    // TLS is layered over the already connected socket with autoClose false, so
                    // the outer use block closes the plain socket. HTTPS endpoint identification
                    // makes the handshake check the certificate against url.host.
                    failure = FailureReason.TLS
                    (socketFactory.createSocket(socket, url.host, 443, false) as SSLSocket).use { tls ->
                        tls.soTimeout = timeoutMs
                        tls.sslParameters = tls.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
                        tls.startHandshake()
                        failure = FailureReason.HTTP
                        tls.getOutputStream().write(
                            "GET ${url.file} HTTP/1.1\r\nHost: ${url.host}\r\nUser-Agent: NetMode/diagnostics\r\nAccept: application/json, text/plain\r\nConnection: close\r\n\r\n"
                                .toByteArray(Charsets.UTF_8)
                        )
                        val status = readProxyStatus(tls.getInputStream())
                        if (timedOut.get()) throw SocketTimeoutException()
                        val elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
                        // failure is HTTP at this point. A 2xx status therefore yields no failure,
                        // and any other status, or none at all, is reported as HTTP.
                        ProxyPathResult(elapsed, status, failure.takeUnless { status in 200..299 })
                    }
                } finally {
                    watchdog.cancel(false)
                }
            }
        } catch (error: Exception) {
            // Known exception types set the reason directly. Any other IOException falls back to
            // the stage held in failure, so a reset during tunnelling is reported as PROXY.
            val reason = when (error) {
                is java.net.SocketTimeoutException, is java.util.concurrent.TimeoutException -> FailureReason.TIMEOUT
                is ProbeException -> error.reason
                is java.util.concurrent.ExecutionException -> if (error.cause is java.net.UnknownHostException) FailureReason.DNS else FailureReason.ERROR
                is javax.net.ssl.SSLException -> FailureReason.TLS
                is java.io.IOException -> failure
                else -> FailureReason.ERROR
            }
            // A fired watchdog overrides the mapped reason.
            ProxyPathResult(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start), null, if (timedOut.get()) FailureReason.TIMEOUT else reason)
        }
    }

    private companion object {
        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(NamedDaemonThreadFactory(0))
        /**
         * Every probe shares these eight threads and the eight-slot queue. A seventeenth
         * concurrent submission is rejected and ends as ERROR.
         */
        val executor: ThreadPoolExecutor = ThreadPoolExecutor(
            8,
            8,
            0L,
            TimeUnit.MILLISECONDS,
            java.util.concurrent.ArrayBlockingQueue(8),
            NamedDaemonThreadFactory(1)
        )
    }
}
