package stubs

import java.io.Closeable
import java.net.InetAddress

/**
 * Stands in for the speed test's servers (SpeedPlan.DEFAULT's download and upload URLs; the
 * tests' hosts file points them at 10.77.0.1): HTTPS on port 443, where the latency hosts' TCP
 * connects also land. A GET gets a file of the size its URL names (`bytes=N`, `10MB`, `100MB.bin`;
 * 10 MB when it names none), a POST is read to its end and answered 200, as Cloudflare's upload
 * endpoint does. A host in [stalled] answers nothing for 30 s.
 */
object SpeedSites {
    private val hosts = arrayOf("mirror.yandex.ru", "speedtest.selectel.ru", "speed.cloudflare.com", "fsn1-speed.hetzner.com")
    private val tls by lazy { StubTls(*hosts) }

    fun start(vararg stalled: String): Closeable {
        tls.trustIt()
        val server = StubHttpServer(InetAddress.getByName("speed.cloudflare.com"), 443, tls.serverContext)
        for (host in hosts) server.on(host) {
            if (host in stalled) Thread.sleep(30_000)
            // Any path on these hosts gets 200; a GET's body is zero bytes, for example
            // 100,000,000 of them for 100MB.bin.
            if (it.method == "POST") StubHttpServer.Response(200) else StubHttpServer.Response(200, zeros = sizeOf(it.path))
        }
        return server
    }

    private fun sizeOf(path: String): Long =
        Regex("bytes=(\\d+)").find(path)?.let { it.groupValues[1].toLong() }
            ?: Regex("(\\d+)M[Bb]").find(path)?.let { it.groupValues[1].toLong() * 1_000_000 }
            ?: 10_000_000
}
