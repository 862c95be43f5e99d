package app.netmode

import java.util.concurrent.ConcurrentHashMap

/**
 * probeKind 0..5 picks a named probe; any other value, including negatives, runs the "russian"
 * probe as kind 6.
 */
internal class ProbeCheckTask(private val prober: PathChecker, private val cache: ConcurrentHashMap<String, Cached>, private val probeKind: Int) {
    suspend fun run(): Boolean = when (probeKind) {
        // Each probe kind uses its own cache key, so results of different probes never share a
        // cache entry.
        0 -> PathChecker.probePathWithFallback(prober, cache, "akamai", NetworkProbe(prober, null, 0))
        1 -> PathChecker.probePathWithFallback(prober, cache, "captive", NetworkProbe(prober, null, 1))
        2 -> PathChecker.probePathWithFallback(prober, cache, "foreign", NetworkProbe(prober, null, 2))
        3 -> PathChecker.probePathWithFallback(prober, cache, "ipv6", NetworkProbe(prober, null, 3))
        4 -> PathChecker.probePathWithFallback(prober, cache, "leak", NetworkProbe(prober, null, 4))
        5 -> PathChecker.probePathWithFallback(prober, cache, "mtu", NetworkProbe(prober, null, 5))
        else -> PathChecker.probePathWithFallback(prober, cache, "russian", NetworkProbe(prober, null, 6))
    }
}
