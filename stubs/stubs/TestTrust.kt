package stubs

import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Stand-in for a device's trusted roots in the tests: the JVM's default TLS trusts every test
 * certificate the stand-ins have added so far (and nothing else). The JDK keeps the first default
 * socket factory for good, and each Robolectric sandbox loads this object anew, so the default is
 * set once per JVM and reads one shared list of roots on each check.
 */
object TestTrust {
    private const val KEY = "stubs.TestTrust.roots"

    @Suppress("UNCHECKED_CAST")
    private val roots: MutableList<X509Certificate> = synchronized(System.getProperties()) {
        System.getProperties().getOrPut(KEY) { CopyOnWriteArrayList<X509Certificate>().also(::install) }
    } as MutableList<X509Certificate>

    fun trust(root: X509Certificate) {
        if (root !in roots) roots += root
    }

    private fun install(roots: List<X509Certificate>) {
        val dynamic = object : X509TrustManager {
            private fun current(): X509TrustManager {
                val store = KeyStore.getInstance("PKCS12").apply {
                    load(null, null)
                    roots.forEachIndexed { i, c -> setCertificateEntry("root$i", c) }
                }
                return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
                    .trustManagers.filterIsInstance<X509TrustManager>().first()
            }
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = current().checkClientTrusted(chain, authType)
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = current().checkServerTrusted(chain, authType)
            override fun getAcceptedIssuers(): Array<X509Certificate> = roots.toTypedArray()
        }
        val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(dynamic), null) }
        // Only code that uses the JVM default context or the default HttpsURLConnection factory
        // sees these roots. A client that builds its own SSLContext from a TrustManagerFactory
        // initialised with a null key store still trusts the JDK's own roots and not the added
        // ones, unlike a device, where such a client gets the device roots.
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }
}
