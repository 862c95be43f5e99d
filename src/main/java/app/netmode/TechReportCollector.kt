/*
 * Builds one TechReport by running the path and check probes as async children of the receiver
 * scope and combining their results with the link data the caller passed in. Every check probe
 * gets the checker and the caller's errors map. The report itself leaves errors empty and
 * bytesUsed and durationMs at zero. Besides probe results, it records VPN presence across all
 * device networks, the link's public IPv6 addresses, and the DNS, MTU and validation fields copied
 * from linkDetails.
 */
package app.netmode

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import app.net.probe.DnsLeakResult
import app.net.probe.ExternalIp
import app.net.probe.TechReport
import app.netcheck.report.ConnectionInfo
import app.netcheck.report.LinkDetails
import app.netcheck.report.TransportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.concurrent.ConcurrentHashMap

/**
 * Suspends until all nine probes are awaited. startTime, transport and connectionInfo go into the
 * report unchanged. network reaches only the two path probes, while linkProperties also supplies
 * the local IPv6 list.
 */
internal suspend fun CoroutineScope.collectTechReport(
    startTime: Long,
    transport: TransportType,
    connectionInfo: ConnectionInfo,
    checker: PathChecker,
    linkProperties: LinkProperties?,
    linkDetails: LinkDetails?,
    errors: ConcurrentHashMap<String, String>,
    network: Network?
): TechReport {
    // All nine probes are started here, before any await, so they run concurrently and the total
    // wait is set by the slowest one. The later await order only decides which result is read
    // first.
    val ipv4Deferred   = async { PathProbeTask(PathType.IPV4,     linkProperties, network, errors, checker).run() }
    // The two path probes differ only in PathType and are the only ones given the link properties
    // and network.
    val ipv6Deferred   = async { PathProbeTask(PathType.IPV6,     linkProperties, network, errors, checker).run() }
    // Each check probe takes only the checker and the errors map, with CheckType choosing what it
    // measures.
    val foreignIpDeferred = async { ProbeCheckTask(checker, errors, probeType = CheckType.EXTERNAL_IPV4).run() }
    val externalIpv6Deferred = async { ProbeCheckTask(checker, errors, probeType = CheckType.EXTERNAL_IPV6).run() }
    val akamaiDeferred = async { ProbeCheckTask(checker, errors, probeType = CheckType.AKAMAI_RESOLVER).run() }
    val dnsLeakDeferred = async { ProbeCheckTask(checker, errors, probeType = CheckType.DNS_LEAK).run() }
    val captiveDeferred = async { ProbeCheckTask(checker, errors, probeType = CheckType.CAPTIVE_PORTAL).run() }
    val russianIpDeferred = async { ProbeCheckTask(checker, errors, probeType = CheckType.RUSSIAN_IPV4).run() }
    val pathMtuDeferred = async { ProbeCheckTask(checker, errors, probeType = CheckType.PATH_MTU).run() }

    // Taken from the caller's connection info as is, unlike anyVpn below, which is detected afresh
    // here.
    val underlyingTransport = connectionInfo.underlying
    val vpnPackage = connectionInfo.vpnPackage

    // Detect if VPN is active by looking for any active VPN network
    val isVpnActive = try {
        // This checks every network on the device, not just the probed one. A null service or any
        // thrown error reports no VPN.
        checker.context.getSystemService(ConnectivityManager::class.java)?.let { cm ->
            // Check all networks (deprecated API)
            @Suppress("DEPRECATION")
            cm.allNetworks.any { net ->
                cm.getNetworkCapabilities(net)?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN) == true
            }
        } ?: false
    } catch (_: Throwable) {
        false
    }

    // Nothing in this function measures elapsed time, so startTime is the only timing the report
    // carries.
    val durationMs = 0L

    // If a probe threw, await rethrows that exception here and no report is built.
    val foreignIp = foreignIpDeferred.await()

    // Check results come back untyped and are cast where used: String? here, and ExternalIp?,
    // DnsLeakResult? and Int? in the report. Each CheckType must therefore yield that type or
    // null.
    val externalIPv6 = externalIpv6Deferred.await() as String?

    // The link's own IPv6 addresses, excluding link-local (fe80::/10), ULA (fc00::/7), and loopback (::1)
    val localIPv6 = linkProperties?.linkAddresses
        ?.map { linkAddr -> "${linkAddr.address.hostAddress?.substringBefore('%') ?: ""}/${linkAddr.prefixLength}" }
        ?.map { it.substringBefore('/') }
        ?.filter { it.contains(':') } // Keep only IPv6
        ?.filter { ip ->
            val lower = ip.lowercase()
            // fe80::/10 covers every address whose first group starts fe8 to feb, and fc00::/7
            // covers fc and fd. For example, fe80::1 and fd12::3 are dropped while 2001:db8::5 is
            // kept. The zone suffix after '%' is already removed.
            !lower.startsWith("fe8") && !lower.startsWith("fe9") &&
            !lower.startsWith("fea") && !lower.startsWith("feb") && // link-local
            !lower.startsWith("fc") && !lower.startsWith("fd") && // ULA
            !(lower == "::1") // loopback
        } ?: emptyList()

    val akamaiResolver = akamaiDeferred.await()

    // Path results are used as they come, without the casts the check results need.
    val ipv4Path = ipv4Deferred.await()
    val ipv6Path = ipv6Deferred.await()

    // If linkDetails is null, the DNS list becomes empty, while privateDns, interfaceMtu,
    // validated and captivePortal stay null.
    val networkDnsServers = linkDetails?.dnsServers ?: emptyList()

    // Extract Private DNS hostname from LinkDetails
    val privateDns = linkDetails?.privateDns

    val dnsLeakResult = dnsLeakDeferred.await()

    val captivePortalStatus = captiveDeferred.await()

    val russianIp = russianIpDeferred.await() as String?

    // MTU values from LinkDetails
    val interfaceMtu = linkDetails?.mtu
    // Path MTU comes from its probe while interfaceMtu comes from linkDetails, so the two can
    // differ or either be null.
    val pathMtu = pathMtuDeferred.await()

    // Map validation and captive portal from LinkDetails
    val validated = linkDetails?.validated
    val captivePortal = linkDetails?.captivePortal

    // The caller fills in the bytes used and the errors the checks left in the map.
    return TechReport(
        startedAt = startTime,
        durationMs = durationMs,
        bytesUsed = 0L,
        transport = transport,
        underlying = underlyingTransport,
        vpnPackage = vpnPackage,
        anyVpn = isVpnActive,
        foreignIp = foreignIp as ExternalIp?,
        russianIp = russianIp,
        localIpv6 = localIPv6,
        externalIpv6 = externalIPv6,
        ipv4Path = ipv4Path,
        ipv6Path = ipv6Path,
        networkDns = networkDnsServers,
        privateDns = privateDns,
        dnsLeak = dnsLeakResult as DnsLeakResult?,
        akamaiResolver = akamaiResolver as String?,
        captiveStatus = captivePortalStatus as Int?,
        validated = validated,
        captiveFlag = captivePortal,
        interfaceMtu = interfaceMtu,
        pathMtu = pathMtu as Int?,
        errors = emptyMap()
    )
}
