package app.netmode

import java.util.concurrent.ConcurrentHashMap

/**
 * Each check type runs its probe (the kind is the type's ordinal); a null result leaves the
 * reason under the probe's key.
 */
internal class ProbeCheckTask(private val prober: PathChecker, private val cache: ConcurrentHashMap<String, String>, private val probeType: CheckType) {
    suspend fun run(): Any? = when (probeType.ordinal) {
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
