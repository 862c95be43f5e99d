/*
 * Compares, for each URL in ProbeUrls.IP_CHECK_URLS, the result a probe gets on the default path
 * with the result it gets through the configured proxy. run starts one IO coroutine per URL in the
 * caller's scope, and each of these runs its two probes at the same time, so all requests overlap.
 */
package app.checks

import app.category.NetModeCoroutine
import app.net.probe.ProbeUrls
import app.net.probe.ProxyComparison
import app.net.probe.TargetProbe
import app.net.probe.ProxyConfig
import app.net.probe.ProxyPathResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Runs the fixed comparison checks in parallel. */
internal class ProxyCheckRunner(
    private val checker: TargetProbe,
    private val proxy: ProxyConfig,
) {
    /**
     * Every deferred is started before any is awaited. Results keep the URL order, and a failed
     * probe rethrows from its await.
     */
    suspend fun run(scope: CoroutineScope): List<ProxyComparison> = ProbeUrls.IP_CHECK_URLS
        .map { url -> scope.async(Dispatchers.IO) { probeProxyPath(checker, url, proxy) } }
        .map { it.await() }
}

/**
 * Issues the default-path and configured-proxy probes concurrently on the IO dispatcher and
 * bundles both results.
 */
private suspend fun probeProxyPath(
  probe: TargetProbe,
  target: String,
  config: ProxyConfig,
): ProxyComparison = coroutineScope {
  // Passing null in place of the config gives the baseline that the proxied result is compared
  // against.
  val default = async(Dispatchers.IO) { NetModeCoroutine(probe, target, null, 3).invoke(this) as ProxyPathResult }
  val proxy = async(Dispatchers.IO) { NetModeCoroutine(probe, target, config, 3).invoke(this) as ProxyPathResult }
  ProxyComparison(target, default.await(), proxy.await())
}
