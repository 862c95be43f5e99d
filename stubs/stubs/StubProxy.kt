package stubs

import java.io.Closeable
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Base64
import kotlin.concurrent.thread

/**
 * Stand-in for the proxy server a user types in on the proxy check screen: an HTTP proxy (CONNECT)
 * or, with [socks], a SOCKS5 proxy (CONNECT; user/password authentication when [user] is set), on
 * [address]:[port]. Each request's host is resolved as the JVM resolves it (the tests' hosts
 * file) and connected; then bytes are tunnelled both ways until a side closes. A wrong or missing
 * user/password is refused (HTTP 407, SOCKS5 method 0xFF or status 1), an unreachable target too
 * (HTTP 502, SOCKS5 reply 5).
 */
class StubProxy(
    address: InetAddress,
    port: Int,
    private val socks: Boolean,
    private val user: String? = null,
    private val password: String? = null,
) : Closeable {
    private val server = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress(address, port))
    }

    init {
        thread(isDaemon = true, name = "stub-proxy-$port") {
            while (!server.isClosed) {
                val client = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { client.use(::serve) } }
            }
        }
    }

    private fun serve(client: Socket) {
        client.soTimeout = 10_000
        val input = DataInputStream(client.getInputStream())
        val output = client.getOutputStream()
        val upstream = (if (socks) socks(input, output) else connect(input, output)) ?: return
        upstream.use {
            thread(isDaemon = true) { runCatching { input.transferTo(upstream.getOutputStream()); upstream.shutdownOutput() } }
            runCatching { upstream.getInputStream().transferTo(output) }
        }
    }

    private fun connect(input: DataInputStream, output: OutputStream): Socket? {
        val request = input.line().split(' ')
        val headers = generateSequence { input.line().takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val expected = user?.let { "Basic " + Base64.getEncoder().encodeToString("$it:$password".toByteArray()) }
        // Any method other than CONNECT gets 407 here, even when no user is set, where a real HTTP
        // proxy would forward plain requests such as GET.
        if (request[0] != "CONNECT" || (expected != null && headers["proxy-authorization"] != expected)) {
            output.write("HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic\r\n\r\n".toByteArray())
            return null
        }
        val target = request[1]
        val upstream = open(target.substringBeforeLast(':'), target.substringAfterLast(':').toInt())
        output.write((if (upstream == null) "HTTP/1.1 502 Bad Gateway\r\n\r\n" else "HTTP/1.1 200 Connection established\r\n\r\n").toByteArray())
        return upstream
    }

    private fun socks(input: DataInputStream, output: OutputStream): Socket? {
        check(input.read() == 5)
        val methods = ByteArray(input.read()).also(input::readFully)
        val method = if (user != null) 2 else 0
        if (method.toByte() !in methods) {
            output.write(byteArrayOf(5, 0xFF.toByte()))
            return null
        }
        output.write(byteArrayOf(5, method.toByte()))
        if (user != null) {
            check(input.read() == 1)
            val name = String(ByteArray(input.read()).also(input::readFully))
            val pass = String(ByteArray(input.read()).also(input::readFully))
            val ok = name == user && pass == password
            output.write(byteArrayOf(1, if (ok) 0 else 1))
            if (!ok) return null
        }
        // Only the CONNECT command is served. BIND, UDP ASSOCIATE or a wrong version makes check
        // throw, and the client socket then closes with no reply, whereas RFC 1928 answers an
        // unsupported command with reply 7.
        check(input.read() == 5 && input.read() == 1 && input.read() == 0)
        // Every address type other than 1 and 3 is read as a 16-byte IPv6 address; there is no
        // reply 8 for an unknown type as in RFC 1928.
        val host = when (input.read()) {
            1 -> InetAddress.getByAddress(ByteArray(4).also(input::readFully)).hostAddress
            3 -> String(ByteArray(input.read()).also(input::readFully))
            else -> InetAddress.getByAddress(ByteArray(16).also(input::readFully)).hostAddress
        }
        val upstream = open(host, input.readUnsignedShort())
        val bound = upstream?.localAddress?.address ?: ByteArray(4)
        val boundPort = upstream?.localPort ?: 0
        output.write(
            byteArrayOf(5, if (upstream == null) 5 else 0, 0, if (bound.size == 4) 1 else 4) + bound +
                byteArrayOf((boundPort shr 8).toByte(), boundPort.toByte()),
        )
        return upstream
    }

    private fun open(host: String, port: Int): Socket? =
        runCatching { Socket().apply { connect(InetSocketAddress(host, port), 5_000) } }.getOrNull()

    private fun DataInputStream.line(): String {
        val line = StringBuilder()
        while (true) {
            val next = read()
            if (next < 0 || next == '\n'.code) return line.toString().removeSuffix("\r")
            line.append(next.toChar())
        }
    }

    override fun close() = server.close()
}
