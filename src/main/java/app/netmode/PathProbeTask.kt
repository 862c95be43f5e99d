package app.netmode

import android.net.LinkProperties
import android.net.Network
import java.util.concurrent.ConcurrentHashMap

internal class PathProbeTask(private val pathKind: Int, private val linkProperties: LinkProperties, private val network: Network, private val cache: ConcurrentHashMap<String, Cached>, private val prober: PathChecker) {
    /**
     * pathKind 0 probes IPv4; any other value probes IPv6.
     */
    suspend fun run(): String? = when (pathKind) {
        0 -> PathChecker.probePathWithFallback(prober, cache, "ipv4_path", PathProbeLambda(0, linkProperties, network, cache, prober, null))
        else -> PathChecker.probePathWithFallback(prober, cache, "ipv6_path", PathProbeLambda(1, linkProperties, network, cache, prober, null))
    }
}
