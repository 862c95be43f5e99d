package tornera

import java.security.KeyStore
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import java.util.Collections
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// Lazily produces either the system trust anchors or a trust manager built from them.
class TrustStoreSupplier(val caller: ReachabilityChecker, val supplierType: Int) : () -> Any {
    override fun invoke(): Any {
        // supplierType 0 = trust anchors, anything else = trust manager
        return when (supplierType) {
            0 -> {
                // Load Android CA Store
                val trustAnchorSet = kotlin.runCatching {
                    val keyStore = KeyStore.getInstance("AndroidCAStore")
                    keyStore.load(null)
                    // Non-X509 entries are skipped; each anchor is built without name constraints.
                    Collections.list(keyStore.aliases())
                        .mapNotNull { alias -> keyStore.getCertificate(alias) as? X509Certificate }
                        .map { certificate -> TrustAnchor(certificate, null) }
                        .toSet()
                }.getOrElse { kotlin.collections.emptySet() }
                trustAnchorSet
            }
            else -> {
                // Combine the system trust anchors with the extra ones, create TrustManagerFactory
                @Suppress("UNCHECKED_CAST")
                val combinedAnchors = (caller.trustAnchors.value as Set<TrustAnchor>) + extraTrustAnchors
                // Anchors built from a name and key instead of a certificate have no trustedCert
                // and are dropped.
                val certificatesList = combinedAnchors.mapNotNull { anchor -> anchor.trustedCert }
                // Kotlin's lazy does not keep a thrown exception, so every later read of
                // trustManager retries and throws again.
                if (certificatesList.isEmpty()) throw IllegalArgumentException("no trust anchors")

                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                keyStore.load(null, null)
                // The index keeps every alias distinct, so no entry overwrites another.
                certificatesList.forEachIndexed { index, certificate ->
                    keyStore.setCertificateEntry("anchor-$index", certificate)
                }

                val trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                trustManagerFactory.init(keyStore)
                val trustManagers = trustManagerFactory.getTrustManagers()
                val x509Managers = trustManagers.filterIsInstance<X509TrustManager>()
                // Throws NoSuchElementException if the factory returns no X509TrustManager.
                x509Managers.first()
            }
        }
    }
}
