package tornera

import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * The un-pinned [NetworkTransport]: the process default network, the system
 * resolver, and proxy-free connections.
 */
internal object DirectConnector : NetworkTransport {
    override fun openConnection(url: URL): HttpURLConnection =
        url.openConnection(Proxy.NO_PROXY) as HttpURLConnection

    override fun createSslSocket(context: SSLContext, host: String, port: Int): SSLSocket {
        // NO_PROXY makes the socket ignore any configured proxy.
        val raw = Socket(Proxy.NO_PROXY)
        try {
            // InetSocketAddress(host, port) resolves through the system resolver. An unresolvable
            // name leaves it unresolved, and connect then throws. The timeout is 3000 ms.
            raw.connect(InetSocketAddress(host, port), 3000)
            // autoClose = true: closing the SSLSocket closes [raw] too.
            return context.socketFactory.createSocket(raw, host, port, true) as SSLSocket
        } catch (t: Throwable) {
            // Closes the plain socket on any failure, including one while layering TLS, then
            // rethrows.
            raw.close()
            throw t
        }
    }

    override fun resolve(host: String): Array<InetAddress> = InetAddress.getAllByName(host)
}
