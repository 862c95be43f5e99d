/*
 * Runs one IP-family path probe by choosing a cache key and a lambda kind from the path type, then
 * handing both, with the shared cache, to PathChecker.probePathWithFallback.
 */
package app.netmode

import android.net.LinkProperties
import android.net.Network
import app.net.probe.IpFamilyPath
import java.util.concurrent.ConcurrentHashMap

internal class PathProbeTask(private val pathKind: PathType, private val linkProperties: LinkProperties?, private val network: Network?, private val cache: ConcurrentHashMap<String, String>, private val prober: PathChecker) {
    /**
     * IPV4 probes the IPv4 path, IPV6 the IPv6 path.
     */
    suspend fun run(): IpFamilyPath? = when (pathKind) {
        // Only IPV4 takes kind 0 with key ipv4_path; every other path type falls to the branch
        // below, which uses kind 1 with ipv6_path.
        PathType.IPV4 -> PathChecker.probePathWithFallback(prober, cache, "ipv4_path", PathProbeLambda(0, linkProperties, network, cache, prober, null) as suspend () -> IpFamilyPath?)
        else -> PathChecker.probePathWithFallback(prober, cache, "ipv6_path", PathProbeLambda(1, linkProperties, network, cache, prober, null) as suspend () -> IpFamilyPath?)
    }
}
