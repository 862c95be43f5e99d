/*
 * Checks whether one IP family (IPv4 or IPv6) really reaches the internet over a given Android
 * network. It goes step by step from local addresses and routes through DNS, a TCP connect to port
 * 443, a hostname-verified TLS handshake and a hand-written HTTPS GET. Each stage of probePath can
 * stop early and return an IpFamilyPath holding what was learned so far, storing a short readable
 * reason in the shared errors map under the caller's key. All socket steps share one 20-second
 * deadline through remainingTimeout. The class also offers a capped text fetch, a per-uid traffic
 * total and a wrapper that labels errors from other suspend probes the same way.
 */
package app.netmode

import android.content.Context
import android.net.LinkProperties
import android.net.Network
import android.net.RouteInfo
import android.net.TrafficStats
import android.os.Build
import android.os.SystemClock
import app.net.probe.IpFamilyPath
import kotlinx.coroutines.coroutineScope
import name.dortalio.netmode.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class PathChecker(val context: Context) {
    /**
     * Sums this app's received and sent bytes; if either counter is negative the sum would be
     * misleading, so TrafficStats.UNSUPPORTED is returned instead.
     */
    fun getTotalTraffic(): Long {
        val uid = android.os.Process.myUid()
        val rx = TrafficStats.getUidRxBytes(uid)
        val tx = TrafficStats.getUidTxBytes(uid)
        return if (rx < 0 || tx < 0) TrafficStats.UNSUPPORTED.toLong() else rx + tx
    }

    @Throws(IOException::class)
    fun fetchText(url: String): String {
        val connection = openConnection(url)
        try {
            if (connection.responseCode !in 200..299) throw HttpStatusException(connection.responseCode)
            return connection.inputStream.use { input ->
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(4096)
                while (output.size() < 16 * 1024) {
                    // The read length shrinks near the cap: after 14336 bytes only min(4096, 2048)
                    // = 2048 more are requested, so the output never passes 16384 bytes.
                    val read = input.read(buffer, 0, minOf(buffer.size, 16 * 1024 - output.size()))
                    if (read < 0) break
                    output.write(buffer, 0, read)
                }
                output.toByteArray().toString(Charsets.UTF_8)
            }
        } finally {
            connection.disconnect()
        }
    }

    @Throws(IOException::class)
    internal fun openConnection(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            // The same 4-second value bounds both connecting and each read.
            connectTimeout = CONNECT_TIMEOUT_MILLIS
            readTimeout = CONNECT_TIMEOUT_MILLIS
            useCaches = false
            setRequestProperty("User-Agent", USER_AGENT)
            setRequestProperty("Accept", "application/json, text/plain, */*")
        }

    fun probePath(
        network: Network?, linkProperties: LinkProperties?, ipv6: Boolean,
        errors: ConcurrentHashMap<String, String>, key: String
    ): IpFamilyPath {
        // One deadline for the whole probe; every later socket timeout is derived from it.
        val deadline = SystemClock.elapsedRealtime() + TOTAL_TIMEOUT_MILLIS
        val addresses = linkProperties
            ?.linkAddresses
            ?.mapNotNull { link ->
                val address = link.address
                val sameFamily = if (ipv6) address is Inet6Address else address is Inet4Address
                address.hostAddress
                    ?.substringBefore('%')
                    ?.takeIf {
                        sameFamily
                            && !address.isLoopbackAddress
                            && !address.isLinkLocalAddress
                            && !address.isAnyLocalAddress
                    }
            }
            // An IPv4 family without usable addresses is reported as unknown rather than empty.
            ?.takeUnless { !ipv6 && it.isEmpty() }
        // Reached only for IPv6 with no usable address, since an empty IPv4 list became null
        // above; nothing further is probed.
        if (addresses != null && addresses.isEmpty()) return IpFamilyPath(addresses, null, null)
        if (network == null) return IpFamilyPath(addresses, null, null)
        val host = if (ipv6) "ipv6-internet.yandex.net" else "ipv4-internet.yandex.net"
        // From Android 13 on, only unicast routes are taken into account.
        val routes = linkProperties?.routes?.filter { route ->
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || route.type == RouteInfo.RTN_UNICAST
        }
        // familyRouted is null when route information is missing, which lets the probe go on; only
        // a known route list with no route of this family stops it with routed = false.
        val familyRouted = routes?.any { route ->
            val destination = route.destination.address
            if (ipv6) destination is Inet6Address else destination is Inet4Address
        }
        if (familyRouted == false) return IpFamilyPath(addresses, null, false)
        // The lookup runs on the shared executor so a hanging resolver can be abandoned after 3
        // seconds; cancel(true) interrupts the worker thread.
        val future = executor.submit<Array<InetAddress>> { network.getAllByName(host) }
        val socketAddresses = try {
            future.get(DNS_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .filter { if (ipv6) it is Inet6Address else it is Inet4Address }
        } catch (error: Exception) {
            future.cancel(true)
            // Lookup failures arrive wrapped in ExecutionException and are unwrapped, so an
            // unknown host or a timeout gets its localized label rather than a class name.
            val cause = (error as? ExecutionException)?.cause ?: error
            errors[key] = when (cause) {
                is UnknownHostException -> context.getString(R.string.match_no_ip)
                is TimeoutException, is SocketTimeoutException -> context.getString(R.string.match_timeout)
                else -> cause.javaClass.simpleName
            }
            return IpFamilyPath(addresses, null, null)
        }
        // The first resolved address that one of the routes leads to.
        val socketAddress = socketAddresses.firstOrNull { candidate ->
            routes != null && routes.any { it.destination.contains(candidate) }
        }
        // routed is true if a resolved address lies inside some route destination, false if
        // addresses resolved but none matches, and null when nothing resolved or routes are
        // unknown.
        val routed = if (socketAddresses.isNotEmpty() && routes != null) socketAddress != null else null
        var path = IpFamilyPath(addresses, socketAddresses.mapNotNull { it.hostAddress }, routed)
        // The TCP stage needs known local addresses of the family and a routed target address;
        // otherwise the DNS and routing findings are returned as they are.
        if (addresses == null || addresses.isEmpty() || socketAddress == null) return path
        val socket = try {
            // Sockets from the network's own factory are bound to that network, so the connect
            // does not follow the default route.
            network.socketFactory.createSocket().also { created ->
                try {
                    created.connect(InetSocketAddress(socketAddress, 443), remainingTimeout(deadline))
                    created.soTimeout = remainingTimeout(deadline)
                } catch (error: Exception) {
                    // Closing here keeps a socket that failed to connect from leaking before the
                    // error is rethrown to the outer handler.
                    created.close()
                    throw error
                }
            }
        } catch (error: Exception) {
            errors[key] = describeError(error)
            return path.copy(tcpConnected = false)
        }
        path = path.copy(tcpConnected = true)
        // Wrapping with autoClose = true means closing the SSL socket later also closes the TCP
        // socket; only when wrapping fails must the plain socket be closed by hand.
        val sslSocket = try {
            (SSLSocketFactory.getDefault() as SSLSocketFactory)
                .createSocket(socket, host, 443, true) as SSLSocket
        } catch (error: Exception) {
            socket.close()
            errors[key] = describeError(error)
            return path.copy(tlsVerified = false)
        }
        return sslSocket.use { ssl ->
            try {
                ssl.soTimeout = remainingTimeout(deadline)
                // The HTTPS endpoint identification algorithm makes the handshake check the
                // certificate against the host name, so tlsVerified = true means both the chain
                // and the name passed.
                ssl.sslParameters = ssl.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
                ssl.startHandshake()
            } catch (error: Exception) {
                errors[key] = describeError(error)
                return@use path.copy(tlsVerified = false)
            }
            val verified = path.copy(tlsVerified = true)
            try {
                // A minimal HTTP/1.1 request with Connection: close is written directly on the
                // already bound and handshaken socket.
                val request = "GET /api/v0/ip HTTP/1.1\r\nHost: $host\r\n" +
                    "User-Agent: NetMode/1.0 (network diagnostics)\r\n" +
                    "Accept: application/json\r\nConnection: close\r\n\r\n"
                ssl.outputStream.write(request.toByteArray(Charsets.US_ASCII))
                ssl.outputStream.flush()
                // Only the status line is read; for "HTTP/1.1 200 OK" the regex yields 200, while
                // a malformed line gives null and the no-response label.
                val statusCode = readStatusLine(ssl, deadline).let { status ->
                    Regex("^HTTP/\\S+\\s+(\\d{3})").find(status)?.groupValues?.get(1)?.toIntOrNull()
                }
                if (statusCode == null) errors[key] = context.getString(R.string.match_no_response)
                else if (statusCode !in 200..299) errors[key] = "HTTP $statusCode"
                // A null status makes httpOk false, because a null Int is never in the range.
                verified.copy(httpOk = statusCode in 200..299, httpStatus = statusCode)
            } catch (error: Exception) {
                errors[key] = describeError(error)
                verified.copy(httpOk = false)
            }
        }
    }

    private suspend fun <T : Any> probePathWithFallback(
        errors: ConcurrentHashMap<String, String>, key: String,
        probe: suspend () -> T?
    ): T? = try {
        // A null result means the probe gave nothing; putIfAbsent keeps a more specific reason the
        // probe may already have stored.
        coroutineScope { probe() }
            ?: run {
                errors.putIfAbsent(key, context.getString(R.string.match_no_response))
                null
            }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        errors[key] = when (error) {
            is UnknownHostException -> context.getString(R.string.match_no_ip)
            is SocketTimeoutException -> context.getString(R.string.match_timeout)
            is HttpStatusException -> "HTTP ${error.statusCode}"
            else -> error.javaClass.simpleName
        }
        null
    }

    @Throws(IOException::class)
    private fun readStatusLine(socket: SSLSocket, deadline: Long): String {
        // Reads one byte at a time so nothing beyond the status line is consumed; CR bytes are
        // dropped, LF ends the line, and 128 characters without LF count as an error.
        val bytes = StringBuilder()
        while (bytes.length < 128) {
            // The timeout is refreshed before each byte so a slow trickle cannot outlast the
            // overall deadline.
            socket.soTimeout = remainingTimeout(deadline)
            val next = socket.inputStream.read()
            if (next < 0) throw java.io.EOFException("Incomplete HTTP status line")
            if (next == '\n'.code) return bytes.toString()
            if (next != '\r'.code) bytes.append(next.toChar())
        }
        throw IOException("HTTP status line too long")
    }

    @Throws(SocketTimeoutException::class)
    private fun remainingTimeout(deadline: Long): Int {
        // Caps each step at 4 seconds: with 1500 ms left it returns 1500, with 10000 ms left it
        // returns 4000, and at zero or below it throws the timeout that describeError labels.
        val remaining = deadline - SystemClock.elapsedRealtime()
        if (remaining <= 0) throw SocketTimeoutException("Path check deadline reached")
        return minOf(remaining, CONNECT_TIMEOUT_MILLIS.toLong()).toInt()
    }

    private fun describeError(error: Exception): String = when (error) {
        is SocketTimeoutException -> context.getString(R.string.match_timeout)
        else -> error.javaClass.simpleName
    }

    companion object {
        val MTU_PROBE_SIZES = listOf(1472, 1452, 1432, 1400, 1372, 1332, 1252)

        private const val TOTAL_TIMEOUT_MILLIS = 20_000L
        private const val DNS_TIMEOUT_MILLIS = 3_000L
        private const val CONNECT_TIMEOUT_MILLIS = 4_000
        private const val USER_AGENT = "NetMode/1.0 (network diagnostics)"

        /** The static form the check tasks call, with the checker first. */
        @JvmStatic
        fun probePath(
            owner: PathChecker, network: Network?, linkProperties: LinkProperties?, ipv6: Boolean,
            errors: ConcurrentHashMap<String, String>, key: String
        ): IpFamilyPath = owner.probePath(network, linkProperties, ipv6, errors, key)

        /**
         * Lets callers outside the class reach the private fallback wrapper by passing the checker
         * explicitly.
         */
        @JvmStatic
        suspend fun <T : Any> probePathWithFallback(
            owner: PathChecker, errors: ConcurrentHashMap<String, String>, key: String, probe: suspend () -> T?
        ): T? = owner.probePathWithFallback(errors, key, probe)

        /**
         * A cached pool creates threads as needed, so a lookup abandoned after its timeout does
         * not hold up later lookups.
         */
        private val
            executor =
                    java.util.concurrent.Executors.newCachedThreadPool(
                        app.net.probe.NamedDaemonThreadFactory(
                            3))

    }
}
