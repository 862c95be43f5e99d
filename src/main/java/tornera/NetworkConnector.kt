package tornera

import android.net.Network
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * [NetworkTransport] pinned to one [Network]: connections, sockets and name
 * resolution all go through that network.
 *
 * [resolve] is [Network.getAllByName]. [createSslSocket] connects a plain
 * socket from [Network.getSocketFactory] to the first resolved address, then
 * layers TLS over it with the caller's [SSLContext], passing [host] on so it
 * reaches SNI.
 */
internal class NetworkConnector(val network: Network) : NetworkTransport {
    override fun openConnection(url: URL): HttpURLConnection =
        network.openConnection(url) as HttpURLConnection

    override fun createSslSocket(context: SSLContext, host: String, port: Int): SSLSocket {
        // Only the first resolved address is tried; if connecting to it fails, the other addresses
        // are never attempted.
        val address = resolve(host).first()
        val raw = network.socketFactory.createSocket()
        try {
            // Connect timeout of 3000 ms, so an unreachable address fails within about 3 s.
            raw.connect(InetSocketAddress(address, port), 3000)
            // autoClose = true: closing the SSLSocket closes [raw] too.
            return context.socketFactory.createSocket(raw, host, port, true) as SSLSocket
        } catch (t: Throwable) {
            // Also covers a failure while layering TLS, which has not yet taken ownership of the
            // plain socket. The original error is rethrown unchanged.
            raw.close()
            throw t
        }
    }

    override fun resolve(host: String): Array<InetAddress> = network.getAllByName(host)
}
