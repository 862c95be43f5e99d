package stubs

import java.io.File
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Stand-in for the public certificate authorities: a test certificate for [hosts] (self-signed,
 * made by the JDK's keytool for this run), a server context that presents it, and [trustIt], which
 * makes the JVM's default TLS trust it, as a device trusts the real servers' chains.
 */
class StubTls(vararg hosts: String) {
    private val store: KeyStore = run {
        val file = File.createTempFile("stub-tls", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-keystore", file.path, "-storetype", "PKCS12", "-storepass", PASS,
            "-alias", "stub", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "2",
            "-dname", "CN=${hosts.first()}", "-ext", "SAN=" + hosts.joinToString(",") { "dns:$it" },
        ).redirectErrorStream(true).start()
        check(process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0) {
            "keytool: " + process.inputStream.bufferedReader().readText()
        }
        KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASS.toCharArray()) } }
    }

    val certificate = store.getCertificate("stub") as X509Certificate

    /**
     * The server presents a chain of one self-signed certificate that is its own root, unlike
     * public servers, whose leaf is signed by a separate CA certificate.
     */
    val serverContext: SSLContext = SSLContext.getInstance("TLS").apply {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(store, PASS.toCharArray())
        init(keys.keyManagers, null, null)
    }

    fun trustIt() = TestTrust.trust(certificate)

    private companion object {
        const val PASS = "stubpass"
    }
}
