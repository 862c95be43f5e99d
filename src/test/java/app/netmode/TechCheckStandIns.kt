/*
 * Starts local servers that answer for the outside services a tech check contacts, and shapes the
 * emulated phone's connectivity so the app sees a validated Wi-Fi link. start and connectPhone are
 * independent of each other. The handle start returns stops the servers, but the certificate trust
 * that start sets up stays in place.
 */
package app.netmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.RouteInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.StubHttpServer
import stubs.StubHttpServer.Response
import stubs.StubTls
import java.io.Closeable
import java.net.InetAddress

/**
 * The services the tech checks ask, on the tests' network (see src/test/resources/hosts), and
 * the phone's Wi-Fi link to it: 10.77.0.1/24 with a default route and 10.77.0.2 as its DNS.
 * The IP services echo the client's address; bash.ws places the resolver in another country than
 * the exit. No IPv6 anywhere.
 */
object TechCheckStandIns {
    /**
     * Lazy, so the certificates for the four host names are made once per test process, on the
     * first start.
     */
    private val tls by lazy { StubTls("ipv4-internet.yandex.net", "www.cloudflare.com", "ipinfo.io", "bash.ws") }

    /**
     * With https false only the port-80 server runs, answering the connectivity check with 204.
     */
    fun start(https: Boolean = true): Closeable {
        tls.trustIt()
        // All servers bind to the one address this name resolves to on the tests' network and tell
        // the services apart by host name.
        val at = InetAddress.getByName("ipv4-internet.yandex.net")
        val servers = listOfNotNull(
            StubHttpServer(at, 80).on("connectivitycheck.gstatic.com") { Response(204) },
            if (!https) null else StubHttpServer(at, 443, tls.serverContext)
                .on("ipv4-internet.yandex.net") { Response(200, "\"${it.client.hostAddress}\"", "application/json") }
                .on("www.cloudflare.com") { Response(200, "fl=1\nip=${it.client.hostAddress}\nloc=NL\n") }
                .on("ipinfo.io") {
                    val ip = it.path.split('/')[1]
                    Response(200, """{"ip":"$ip","city":"Amsterdam","country":"NL","org":"AS64500 Example Transit"}""")
                }
                .on("bash.ws") {
                    // "/id" hands out a fixed id. Any other path returns the client as exit, one
                    // resolver at the phone's DNS address placed in a different country, and a
                    // conclusion entry.
                    if (it.path == "/id") Response(200, "4242") else Response(
                        200,
                        """[{"ip":"${it.client.hostAddress}","country_name":"Netherlands","asn":"AS64500 Example Transit","type":"ip"},""" +
                            """{"ip":"10.77.0.2","country_name":"Russia","asn":"AS64501 Example ISP","type":"dns"},""" +
                            """{"ip":"DNS may be leaking.","type":"conclusion"}]""",
                    )
                },
        )
        return Closeable { servers.forEach { it.close() } }
    }

    fun connectPhone(context: Context) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        shadowOf(cm).setLinkProperties(network, LinkProperties().apply {
            interfaceName = "nmtest0"
            addLinkAddress(LinkAddress("10.77.0.1/24"))
            addRoute(RouteInfo(IpPrefix("0.0.0.0/0"), InetAddress.getByName("10.77.0.2"), "nmtest0"))
            addDnsServer(InetAddress.getByName("10.77.0.2"))
        })
    }
}
