package tornera

import app.netcheck.report.ProbeOutcome
import java.security.cert.CertPathBuilder
import java.security.cert.CertStore
import java.security.cert.CollectionCertStoreParameters
import java.security.cert.PKIXBuilderParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509CertSelector
import java.security.cert.X509Certificate
import java.util.Date

/**
 * X.509 inspection for the connection probes: matches the leaf certificate
 * against the probed host and classifies which anchor set its chain builds to.
 */
internal object CertificateChecker {
    fun inspect(
        host: String,
        chain: List<X509Certificate>,
        nationalAnchors: Set<TrustAnchor>,
        deviceAnchors: Set<TrustAnchor>,
    ): Inspection {
        // An empty chain is an ERROR before any name or path check.
        val leaf = chain.firstOrNull()
            ?: return Inspection(ProbeOutcome.ERROR, "no certificate")

        // Issuer CN, reported in the detail whatever the chain verdict below.
        val issuer = leaf.issuerX500Principal?.name
            ?.removePrefix("CN=")?.substringBefore(",")

        // The leaf must name the host, whatever its issuer.
        val sans = runCatching { leaf.subjectAlternativeNames }.getOrNull().orEmpty()
        val isIpLiteral = ':' in host || (host.isNotEmpty() && host.all { char -> char.isDigit() || char == '.' })
        val hostMatches = sans.any { entry ->
            when (entry.getOrNull(0) as? Int) {
                // SAN type 2 is the dNSName entry.
                2 -> { // dNSName: case-insensitive, `*` matches one first label
                    val pattern = (entry.getOrNull(1) as? String)?.let(HostNames::normalizeHost)
                        ?: return@any false
                    val needle = HostNames.normalizeHost(host)
                    if (needle.isEmpty() || pattern.isEmpty() || isIpLiteral) {
                        false
                    } else if (pattern.startsWith("*.")) {
                        val suffix = pattern.substring(1) // ".example.com"; `*.com` (≤1 dot) is rejected
                        suffix.count { char -> char == '.' } >= 2
                                && suffix.drop(1).none { char -> char == '*' }
                                && needle.endsWith(suffix)
                                && needle.dropLast(suffix.length).let { prefix ->
                                    prefix.isNotEmpty() && '.' !in prefix
                                }
                    } else {
                        '*' !in pattern && pattern == needle
                    }
                }
                // Type 7 is an iPAddress entry, compared as normalized text, so two different
                // spellings of one IPv6 address do not match.
                7 -> isIpLiteral && // iPAddress SAN: only for IP-literal hosts
                        HostNames.normalizeHost(host) == HostNames.normalizeHost(entry.getOrNull(1) as? String ?: return@any false)
                else -> false // other SAN types never match
            }
        }
        // A name mismatch returns before any path is built.
        if (!hostMatches) {
            return Inspection(ProbeOutcome.UNEXPECTED_RESPONSE, "cert for other name")
        }

        // National anchors first, then the device store when it has any.
        val scope = when {
            // A chain that builds to both anchor sets is reported as NATIONAL.
            verifyChain(chain, nationalAnchors, leaf) -> NetworkScope.NATIONAL
            // Skipping an empty device set also avoids PKIXBuilderParameters, which rejects an
            // empty anchor set.
            deviceAnchors.isNotEmpty() && verifyChain(chain, deviceAnchors, leaf) ->
                NetworkScope.DEVICE
            else -> NetworkScope.NONE
        }
        return if (scope == NetworkScope.NONE) {
            Inspection(ProbeOutcome.ERROR, "unknown issuer: $issuer")
        } else {
            // UNTRUSTED, not VALID: the chain is only inspected here, not
            // validated (no revocation, date taken from the leaf).
            Inspection(ProbeOutcome.TLS_UNTRUSTED, issuer)
        }
    }

    /**
     * Build a PKIX path from [chain] to a trust anchor in [anchors]. Returns
     * true on success, false on any failure — never an exception. Revocation
     * is off and the path is checked at the leaf's notBefore + 60s rather
     * than now.
     */
    private fun verifyChain(
        chain: List<X509Certificate>,
        anchors: Set<TrustAnchor>,
        leaf: X509Certificate,
    ): Boolean = runCatching {
        // The target selector forces the path to end at the leaf, not at another certificate from
        // the collection.
        val params = PKIXBuilderParameters(
            /* trustAnchors = */ anchors,
            /* targetCertConstraints = */ X509CertSelector().also { it.certificate = leaf },
        ).apply {
            isRevocationEnabled = false
            date = Date(leaf.notBefore.time + 60_000)
            // The chain is offered as an unordered store, so its intermediates are found whatever
            // order the server sent them in.
            addCertStore(
                CertStore.getInstance(
                    "Collection",
                    CollectionCertStoreParameters(chain),
                )
            )
        }
        // When no path exists, build throws, and runCatching turns that into false.
        CertPathBuilder.getInstance("PKIX").build(params)
        true
    }.getOrDefault(false)
}
