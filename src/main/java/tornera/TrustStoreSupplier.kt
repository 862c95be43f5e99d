/*
 * Works as the initializer behind ReachabilityChecker's two lazy properties. With type 0 it reads
 * the device's CA store into trust anchors. With any other type it builds an X509TrustManager from
 * those anchors plus the bundled root. The manager path reads caller.trustAnchors.value, so the
 * anchor set is always loaded first, and only once per checker.
 */
package tornera

import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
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
                    Collections.list(keyStore.aliases())
                        .mapNotNull { alias -> keyStore.getCertificate(alias) as? X509Certificate }
                        .map { certificate -> TrustAnchor(certificate, null) }
                        .toSet()
                }.getOrElse { kotlin.collections.emptySet() }
                trustAnchorSet
            }
            else -> {
                // Combine the system trust anchors with the national ones, create TrustManagerFactory
                @Suppress("UNCHECKED_CAST")
                val combinedAnchors = (caller.trustAnchors.value as Set<TrustAnchor>) + nationalTrustAnchors
                val certificatesList = combinedAnchors.mapNotNull { anchor -> anchor.trustedCert }
                // Anchors built from a name and key instead of a certificate are skipped by
                // mapNotNull; if no certificate at all remains, building the manager fails here
                // with IllegalArgumentException.
                if (certificatesList.isEmpty()) throw IllegalArgumentException("no trust anchors")

                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                // Loading with null creates an empty in-memory store, which is then filled only
                // with the collected certificates.
                keyStore.load(null, null)
                // Aliases are made from the list index, so each certificate gets a distinct entry,
                // e.g. anchor-0, anchor-1.
                certificatesList.forEachIndexed { index, certificate ->
                    keyStore.setCertificateEntry("anchor-$index", certificate)
                }

                val trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                trustManagerFactory.init(keyStore)
                val trustManagers = trustManagerFactory.getTrustManagers()
                val x509Managers = trustManagers.filterIsInstance<X509TrustManager>()
                // first() throws NoSuchElementException if the factory offers no X509TrustManager;
                // the manager is returned as Any and cast by the caller.
                x509Managers.first()
            }
        }
    }
}

/**
 * The national root, bundled: the chain a probe's server sends is checked against it first
 * (CertificateChecker), and the probes' trust manager trusts it beside the device's roots.
 */
internal val nationalTrustAnchors: Set<TrustAnchor> by lazy {
    // An exception while parsing is not cached by lazy, so the next read tries the parse again.
    val factory = CertificateFactory.getInstance("X.509")
    val bytes = "-----BEGIN CERTIFICATE-----\nMIIFwjCCA6qgAwIBAgICEAAwDQYJKoZIhvcNAQELBQAwcDELMAkGA1UEBhMCUlUx\nPzA9BgNVBAoMNlRoZSBNaW5pc3RyeSBvZiBEaWdpdGFsIERldmVsb3BtZW50IGFu\nZCBDb21tdW5pY2F0aW9uczEgMB4GA1UEAwwXUnVzc2lhbiBUcnVzdGVkIFJvb3Qg\nQ0EwHhcNMjIwMzAxMjEwNDE1WhcNMzIwMjI3MjEwNDE1WjBwMQswCQYDVQQGEwJS\nVTE/MD0GA1UECgw2VGhlIE1pbmlzdHJ5IG9mIERpZ2l0YWwgRGV2ZWxvcG1lbnQg\nYW5kIENvbW11bmljYXRpb25zMSAwHgYDVQQDDBdSdXNzaWFuIFRydXN0ZWQgUm9v\ndCBDQTCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAMfFOZ8pUAL3+r2n\nqqE0Zp52selXsKGFYoG0GM5bwz1bSFtCt+AZQMhkWQheI3poZAToYJu69pHLKS6Q\nXBiwBC1cvzYmUYKMYZC7jE5YhEU2bSL0mX7NaMxMDmH2/NwuOVRj8OImVa5s1F4U\nzn4Kv3PFlDBjjSjXKVY9kmjUBsXQrIHeaqmUIsPIlNWUnimXS0I0abExqkbdrXbX\nYwCOXhOO2pDUx3ckmJlCMUGacUTnylyQW2VsJIyIGA8V0xzdaeUXg0VZ6ZmNUr5Y\nBer/EAOLPb8NYpsAhJe2mXjMB/J9HNsoFMBFJ0lLOT/+dQvjbdRZoOT8eqJpWnVD\nU+QL/qEZnz57N88OWM3rabJkRNdU/Z7x5SFIM9FrqtN8xewsiBWBI0K6XFuOBOTD\n4V08o4TzJ8+Ccq5XlCUW2L48pZNCYuBDfBh7FxkB7qDgGDiaftEkZZfApRg2E+M9\nG8wkNKTPLDc4wH0FDTijhgxR3Y4PiS1HL2Zhw7bD3CbslmEGgfnnZojNkJtcLeBH\nBLa52/dSwNU4WWLubaYSiAmA9IUMX1/RpfpxOxd4Ykmhz97oFbUaDJFipIggx5sX\nePAlkTdWnv+RWBxlJwMQ25oEHmRguNYf4Zr/Rxr9cS93Y+mdXIZaBEE0KS2iLRqa\nOiWBki9IMQU4phqPOBAaG7A+eP8PAgMBAAGjZjBkMB0GA1UdDgQWBBTh0YHlzlpf\nBKrS6badZrHF+qwshzAfBgNVHSMEGDAWgBTh0YHlzlpfBKrS6badZrHF+qwshzAS\nBgNVHRMBAf8ECDAGAQH/AgEEMA4GA1UdDwEB/wQEAwIBhjANBgkqhkiG9w0BAQsF\nAAOCAgEAALIY1wkilt/urfEVM5vKzr6utOeDWCUczmWX/RX4ljpRdgF+5fAIS4vH\ntmXkqpSCOVeWUrJV9QvZn6L227ZwuE15cWi8DCDal3Ue90WgAJJZMfTshN4OI8cq\nW9E4EG9wglbEtMnObHlms8F3CHmrw3k6KmUkWGoa+/ENmcVl68u/cMRl1JbW2bM+\n/3A+SAg2c6iPDlehczKx2oa95QW0SkPPWGuNA/CE8CpyANIhu9XFrj3RQ3EqeRcS\nAQQod1RNuHpfETLU/A2gMmvn/w/sx7TB3W5BPs6rprOA37tutPq9u6FTZOcG1Oqj\nC/B7yTqgI7rbyvox7DEXoX7rIiEqyNNUguTk/u3SZ4VXE2kmxdmSh3TQvybfbnXV\n4JbCZVaqiZraqc7oZMnRoWrXRG3ztbnbes/9qhRGI7PqXqeKJBztxRTEVj8ONs1d\nWN5szTwaPIvhkhO3CO5ErU2rVdUr89wKpNXbBODFKRtgxUT70YpmJ46VVaqdAhOZ\nD9EUUn4YaeLaS8AjSF/h7UkjOibNc4qVDiPP+rkehFWM66PVnP1Msh93tc+taIfC\nEYVMxjh8zNbFuoc7fzvvrFILLe7ifvEIUqSVIC/AzplM/Jxw7buXFeGP1qVCBEHq\n391d/9RAfaZ12zkwFsl+IKwE/OZxW8AHa9i1p4GO0YSNuczzEm4=\n-----END CERTIFICATE-----"
        .toByteArray()
    // generateCertificates reads every certificate in the stream, but only the first one becomes
    // an anchor; a non-X.509 result would fail the cast.
    val certificates = factory.generateCertificates(ByteArrayInputStream(bytes))
        .map { it as X509Certificate }
    // Passing null name constraints puts no name restrictions on this anchor; the set is
    // parsed once, on first use.
    setOf(TrustAnchor(certificates.first(), null))
}
