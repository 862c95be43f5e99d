/*
 * Turns an already connected proxy socket into a tunnel to the target's port 443 and leaves the
 * socket at the first tunneled byte. connectThroughProxy writes the SOCKS5 or HTTP CONNECT request
 * and reads the reply one byte at a time through readByteOrThrow. The HTTP path uses
 * readProxyStatus to parse the status and skip the headers. Rejected credentials raise
 * ProbeException with AUTH. Other refusals and malformed replies raise it with PROXY, and a closed
 * stream raises EOFException.
 */
package app.net.probe

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.util.Base64

/** Opens a tunnel to [host] on port 443 through an HTTP or SOCKS5 proxy. */
@Throws(IOException::class)
fun connectThroughProxy(socket: Socket, host: String, proxy: ProxyConfig) {
    val password = proxy.password
    val username = proxy.username
    val proxyError = FailureReason.PROXY
    val authError = FailureReason.AUTH
    when (proxy.type) {
        ProxyType.SOCKS5 -> {
            // The SOCKS5 greeting is version 5, one method offered, then that method.
            val input = socket.getInputStream()
            val output = socket.getOutputStream()
            // 2 = username/password authentication, 0 = none
            val method = if (username.length > 0) 2 else 0
            output.write(byteArrayOf(5, 1, method.toByte()))
            // The server must echo version 5 and the exact method offered. A server that
            // picks a different method is treated as an auth failure.
            if (readByteOrThrow(input) != 5 || readByteOrThrow(input) != method) {
                throw ProbeException(authError)
            }
            if (username.length > 0) {
                // Credentials go as version 1, then a length byte and the username bytes, then a
                // length byte and the password bytes, both in UTF-8.
                val userBytes = username.toByteArray(Charsets.UTF_8)
                val passwordBytes = password.toByteArray(Charsets.UTF_8)
                output.write(
                    byteArrayOf(1, userBytes.size.toByte()) + userBytes +
                        byteArrayOf(passwordBytes.size.toByte()) + passwordBytes
                )
                // The sub-negotiation reply must be version 1 with status 0. Any other
                // status means the credentials were rejected.
                if (readByteOrThrow(input) != 1 || readByteOrThrow(input) != 0) {
                    throw ProbeException(authError)
                }
            }
            // Address type 3 sends the name itself, so the proxy does the DNS lookup for the
            // target.
            val hostBytes = host.toByteArray(Charsets.US_ASCII)
            // CONNECT by domain name, then port 443 in network byte order
            output.write(
                byteArrayOf(5, 1, 0, 3, hostBytes.size.toByte()) + hostBytes + byteArrayOf(1, 443.toByte())
            )
            // The CONNECT reply starts with version 5, status 0 for success and a reserved 0.
            // Anything else, such as a refused connection, is a proxy failure rather than an auth
            // failure.
            if (readByteOrThrow(input) != 5 || readByteOrThrow(input) != 0 || readByteOrThrow(input) != 0) {
                throw ProbeException(proxyError)
            }
            // The address type sets how many address bytes follow: 1 is IPv4 with 4 bytes,
            // 3 is a domain name prefixed by its own length byte, 4 is IPv6 with 16 bytes.
            // Any other type leaves the stream position unknown, so it fails.
            val addressLength = when (readByteOrThrow(input)) {
                1 -> 4
                // For a domain, the length byte read here is itself the count of name bytes.
                3 -> readByteOrThrow(input)
                4 -> 16
                else -> throw ProbeException(proxyError)
            }
            // skip the bound address and port
            for (i in 0 until addressLength + 2) {
                readByteOrThrow(input)
            }
        }
        ProxyType.HTTP -> {
            val authHeader = if (username.length > 0) {
                // Basic credentials are "username:password" in UTF-8, Base64-encoded. With no
                // username the header is left out entirely.
                val credentials = "$username:$password".toByteArray(Charsets.UTF_8)
                "Proxy-Authorization: Basic " + Base64.getEncoder().encodeToString(credentials) + "\r\n"
            } else {
                ""
            }
            val output = socket.getOutputStream()
            // The request is the request line, the Host header, the optional auth header, then an
            // empty line that ends the head.
            val request = "CONNECT $host:443 HTTP/1.1\r\nHost: $host:443\r\n" + authHeader + "\r\n"
            output.write(request.toByteArray(Charsets.US_ASCII))
            // The status line and all header lines are consumed here, so the socket is
            // left at the start of tunneled data.
            val status = readProxyStatus(socket.getInputStream())
            // 407 alone maps to an auth failure. Every other non-200 status, including
            // redirects, is a proxy failure.
            if (status != 200) {
                if (status != 407) {
                    throw ProbeException(proxyError)
                }
                throw ProbeException(authError)
            }
        }
    }
}

/**
 * Reads the status line of a proxy's CONNECT response and skips the
 * remaining header lines. At most 16384 bytes are read in total.
 */
@Throws(IOException::class)
fun readProxyStatus(stream: InputStream): Int {
    var readCount = 0

    fun readLine(): String {
        val builder = StringBuilder()
        // readCount is shared by every readLine call, so the 16384-byte budget covers the
        // status line and all headers together. A response that never sends a blank line
        // fails instead of reading forever.
        while (++readCount <= 16384) {
            val ch = readByteOrThrow(stream)
            // Lines end at LF. A trailing CR is dropped below, so both CRLF and bare LF
            // endings work.
            if (ch == 10) {
                var line = builder.toString()
                if (line.endsWith("\r")) {
                    line = line.substring(0, line.length - 1)
                }
                return line
            }
            // Each byte is mapped straight to a char, so non-ASCII header bytes are not
            // decoded as UTF-8. Only the ASCII status line is matched.
            builder.append(ch.toChar())
        }
        throw ProbeException(FailureReason.PROXY)
    }

    // Accepts "HTTP/1.0 200" or "HTTP/1.1 407 Proxy Authentication Required". The code
    // must lie in 100..599 and the reason phrase is optional.
    val statusPattern = Regex("HTTP/1\\.[01] ([1-5][0-9]{2})(?: .*)?")
    // Only the first line is matched. "HTTP/1.1 200 Connection established" yields 200, while
    // "HTTP/2 200" or a garbled line fails with PROXY.
    val code = statusPattern.matchEntire(readLine())?.groupValues?.get(1)
    if (code != null) {
        val status = code.toInt()
        // Skips header lines until the empty line that ends the response head.
        while (readLine().length > 0) {
        }
        return status
    }
    throw ProbeException(FailureReason.PROXY)
}

/**
 * Reads one byte as a value in 0..255, blocking until the proxy sends it or closes the stream.
 */
@Throws(IOException::class)
fun readByteOrThrow(stream: InputStream): Int {
    val read = stream.read()
    // A negative read means end of stream. It becomes EOFException, so callers never see
    // -1.
    return (if (read < 0) null else read) ?: throw EOFException()
}
