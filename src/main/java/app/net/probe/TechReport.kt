/*
 * Collects one diagnostic run's results: timing, data used, transport and VPN state, IPv4 and IPv6
 * addresses and paths, DNS and leak results, captive-portal checks, MTU values and per-check
 * errors.
 */
package app.net.probe

import app.netcheck.report.TransportType

data class TechReport(
    val startedAt: Long,
    val durationMs: Long,
    val bytesUsed: Long,
    val transport: TransportType,
    val underlying: TransportType?,
    val vpnPackage: String?,
    val anyVpn: Boolean,
    val foreignIp: ExternalIp?,
    val russianIp: String?,
    val localIpv6: List<String>,
    val externalIpv6: String?,
    val ipv4Path: IpFamilyPath?,
    val ipv6Path: IpFamilyPath?,
    val networkDns: List<String>,
    val privateDns: String?,
    val dnsLeak: DnsLeakResult?,
    val akamaiResolver: String?,
    val captiveStatus: Int?,
    val validated: Boolean?,
    val captiveFlag: Boolean?,
    val interfaceMtu: Int?,
    val pathMtu: Int?,
    val errors: Map<String, String>
)
