package stubs

import java.io.Closeable
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

/**
 * Stand-in for the outside web servers the app asks (IP echo, trace, geo and leak services, the
 * captive-portal probe, the speed test's file and upload servers): an HTTP/1.1 server on
 * [address]:[port], with TLS when [tls] is given. It reads each request, its body (an upload) to
 * the end, and answers with the handler set for the request's Host (404 for an unknown host),
 * then closes the connection. Handlers see the request, the client's address included; a response
 * may stream [Response.zeros] bytes of a file after its body.
 */
class StubHttpServer(address: InetAddress, port: Int, tls: SSLContext? = null) : Closeable {
    class Request(val method: String, val host: String, val path: String, val client: InetAddress)

    class Response(val status: Int, val body: String = "", val type: String = "text/plain", val zeros: Long = 0)

    private val handlers = ConcurrentHashMap<String, (Request) -> Response>()
    private val server: ServerSocket =
        (tls?.serverSocketFactory?.createServerSocket() ?: ServerSocket()).apply {
            reuseAddress = true
            bind(InetSocketAddress(address, port))
        }

    init {
        thread(isDaemon = true, name = "stub-http-$port") {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { socket.use(::serve) } }
            }
        }
    }

    /** Answers every request for [host] with [handler]. */
    fun on(host: String, handler: (Request) -> Response) = apply { handlers[host] = handler }

    private fun serve(socket: Socket) {
        socket.soTimeout = 10_000
        val input = socket.getInputStream()
        val requestLine = input.readLine() ?: return
        val headers = generateSequence { input.readLine()?.takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        // Only a Content-Length body is skipped, and a chunked upload is left unread, though
        // HTTP/1.1 servers must accept chunked bodies.
        headers["content-length"]?.let { input.skipNBytes(it.toLong()) }
        val (method, path) = requestLine.split(' ').let { it[0] to it.getOrElse(1) { "/" } }
        val host = headers["host"].orEmpty().substringBefore(':')
        val response = handlers[host]?.invoke(Request(method, host, path, socket.inetAddress))
            ?: Response(404, "no handler for $host")
        val body = if (method == "HEAD" || response.status == 204) ByteArray(0) else response.body.toByteArray()
        // A HEAD answer has Content-Length 0, where a real server normally sends the length a GET
        // would get.
        var zeros = if (method == "HEAD") 0 else response.zeros
        val head = "HTTP/1.1 ${response.status} Stub\r\nContent-Type: ${response.type}\r\n" +
            "Content-Length: ${body.size + zeros}\r\nConnection: close\r\n\r\n"
        socket.getOutputStream().apply {
            write(head.toByteArray() + body)
            val chunk = ByteArray(65536)
            while (zeros > 0) write(chunk, 0, minOf(zeros, chunk.size.toLong()).toInt()).also { zeros -= chunk.size }
            flush()
        }
    }

    private fun InputStream.readLine(): String? {
        val line = StringBuilder()
        while (true) {
            val next = read()
            if (next < 0) return line.takeIf { it.isNotEmpty() }?.toString()
            if (next == '\n'.code) return line.toString().removeSuffix("\r")
            line.append(next.toChar())
        }
    }

    override fun close() = server.close()
}
