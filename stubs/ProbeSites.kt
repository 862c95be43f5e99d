package stubs

import java.io.ByteArrayInputStream
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.Socket
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread

/**
 * Stands in for the websites a region profile probes: an HTTPS server on 10.77.0.1:443 (the tests'
 * own network) whose certificate, from a test root, names the sites the tests' hosts file points
 * there; or, [intercepted], a self-signed certificate for another name, as a filter that
 * intercepts TLS shows. It answers every request with 200, except that a request for a host in
 * [stalled] gets no answer at all.
 */
class ProbeSites(intercepted: Boolean = false, private val stalled: Set<String> = emptySet()) : Closeable {
    private val server = tls(KeyStore.getInstance("PKCS12").apply {
        load(null, null)
        if (intercepted) {
            setKeyEntry("site", key(FILTER_KEY), CharArray(0), arrayOf(cert(FILTER)))
        } else {
            setKeyEntry("site", key(KEY), CharArray(0), arrayOf(cert(LEAF), cert(ROOT)))
        }
    }).serverSocketFactory.createServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress("10.77.0.1", 443))
    }

    init {
        thread(isDaemon = true) {
            while (true) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { answer(socket) }
            }
        }
    }

    /**
     * Only the request head is read, and any body is left unread. Every answer is the same empty
     * 200 with Connection: close, whatever the method or path, where a real site serves its page.
     */
    private fun answer(socket: Socket) = runCatching {
        socket.use {
            val request = it.getInputStream().bufferedReader()
            val head = generateSequence { request.readLine()?.takeIf(String::isNotEmpty) }.toList()
            // Stalls until the client gives up and closes.
            if (head.any { line -> stalled.any { line.equals("Host: $it", ignoreCase = true) } }) request.readLine()
            else it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
        }
    }

    override fun close() = server.close()

    companion object {
        /** Makes the JVM's HTTPS trust the test root (and only it). */
        fun trustTestRoot() = stubs.TestTrust.trust(cert(ROOT))

        private fun tls(keys: KeyStore) = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, CharArray(0)) }.keyManagers, null, null)
        }

        private fun key(base64: String) = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)))

        fun cert(base64: String) = CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(Base64.getDecoder().decode(base64))) as X509Certificate

        /** The test root, "NetMode Test Root" (EC P-256, to 2126). */
        const val ROOT = "MIIBnzCCAUWgAwIBAgIUaqo2PoD4nnXv1eywJ2+YRa3toNQwCgYIKoZIzj0EAwIwHDEaMBgGA1UEAwwRTmV0TW9kZSBUZXN0IFJvb3QwIBcNMjYxMjE0MTkxNjEyWhgPMjEyNjExMjAxOTE2MTJaMBwxGjAYBgNVBAMMEU5ldE1vZGUgVGVzdCBSb290MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE7A7rKa/56NX+udqaoB+xvJ6VBd0v9upayk8gcjPQcOzzFJuDMjwMj9kcsQKkZRfsyV/75NDw6Idz7Xwh+fozjKNjMGEwHQYDVR0OBBYEFMSOl+aJfDzrZbh0jDM/9q10NEDAMB8GA1UdIwQYMBaAFMSOl+aJfDzrZbh0jDM/9q10NEDAMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgIEMAoGCCqGSM49BAMCA0gAMEUCIQCkX7c1vXs1cPp6/Gp3a9mfJNKwaSD+X4NCciBFFnEPNQIgSp5lbw6kSJ+TStc7ngSpIUY3govj7HYM8d1WEeDlhsE="
        /** The sites' certificate: www.gosuslugi.ru, www.nalog.gov.ru, ya.ru, vk.com, www.rbc.ru, habr.com, www.wikipedia.org. */
        const val LEAF = "MIICGDCCAb+gAwIBAgIUTNwQxGDOEndyzX4Y0D2o6DvJI1EwCgYIKoZIzj0EAwIwHDEaMBgGA1UEAwwRTmV0TW9kZSBUZXN0IFJvb3QwIBcNMjYxMjE0MTkyODQ1WhgPMjEyNjExMjAxOTI4NDVaMCExHzAdBgNVBAMMFk5ldE1vZGUgcHJvYmUgc3RhbmQtaW4wWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQxjuPIQCwWVVPeYQyRbWAC8s0s6Y+cHl5seVHjuu668YOZDq0nR1Xkvw5aHPefWP7nOJhu92BAyPrd5aBnQBzAo4HXMIHUMGUGA1UdEQReMFyCEHd3dy5nb3N1c2x1Z2kucnWCEHd3dy5uYWxvZy5nb3YucnWCBXlhLnJ1ggZ2ay5jb22CCnd3dy5yYmMucnWCCGhhYnIuY29tghF3d3cud2lraXBlZGlhLm9yZzAJBgNVHRMEAjAAMAsGA1UdDwQEAwIHgDATBgNVHSUEDDAKBggrBgEFBQcDATAdBgNVHQ4EFgQUObSYfIQbX09uAEcgAJpOwMNisD8wHwYDVR0jBBgwFoAUxI6X5ol8POtluHSMMz/2rXQ0QMAwCgYIKoZIzj0EAwIDRwAwRAIgLSxRt5tOd9+7A2kBHL6mewucxoTtT/bf8kkwWcT+cVUCIExkr34etAH5OnwEfoLUiAzLt8s4n/Vf0HkiuqNss7Bd"
        /** Self-signed, "Filter Stand-in", for filter.invalid. */
        private const val FILTER = "MIIBnzCCAUagAwIBAgIUMVb2aqeaGje78XWvfGm4T2Le+x4wCgYIKoZIzj0EAwIwGjEYMBYGA1UEAwwPRmlsdGVyIFN0YW5kLWluMCAXDTI2MTIxNDE5MjUzOFoYDzIxMjYxMTIwMTkyNTM4WjAaMRgwFgYDVQQDDA9GaWx0ZXIgU3RhbmQtaW4wWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATfsRhjYuY6k+rQtqFmIoa/MzhKq0qDRlZk/gv7Vy7/wFRO3Db419ciVLTeP1A2HlqS1h+kg6iLoBdXFQCFXK1No2gwZjAdBgNVHQ4EFgQUOLyYK8n2i2WZRXV9ymvBJe/h6iwwHwYDVR0jBBgwFoAUOLyYK8n2i2WZRXV9ymvBJe/h6iwwGQYDVR0RBBIwEIIOZmlsdGVyLmludmFsaWQwCQYDVR0TBAIwADAKBggqhkjOPQQDAgNHADBEAiA+ZQlRz2IE+qXCsGUuQEv7DWkhP1jQ0tWvVyIutP1xmQIgNIAUBl+0O+BhzcEwdsF3Q30cqQFvcqIdvuMRyVpf9RM="
        private const val FILTER_KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgDSmty0Gjv45o559gfBKUvZJLvm58zZtspkVHw9+2TSKhRANCAATfsRhjYuY6k+rQtqFmIoa/MzhKq0qDRlZk/gv7Vy7/wFRO3Db419ciVLTeP1A2HlqS1h+kg6iLoBdXFQCFXK1N"
        private const val KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgocfEe+gY686mFTGPmhNDtW2SJSM8LnRXVaZsY+zk4YWhRANCAAQxjuPIQCwWVVPeYQyRbWAC8s0s6Y+cHl5seVHjuu668YOZDq0nR1Xkvw5aHPefWP7nOJhu92BAyPrd5aBnQBzA"
    }
}
