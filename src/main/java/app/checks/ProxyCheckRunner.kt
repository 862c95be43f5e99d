package app.checks

import app.net.probe.ProbeUrls
import app.net.probe.ProxyComparison
import app.net.probe.TargetProbe
import app.proxy.ProxyConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Runs the fixed comparison checks in parallel. */
internal class ProxyCheckRunner(
    private val checker: TargetProbe,
    private val proxy: ProxyConfig,
) {
    /**
     * All requests start before any is awaited. Results keep the order of IP_CHECK_URLS, and await
     * rethrows a failed request's exception.
     */
    suspend fun run(scope: CoroutineScope): List<ProxyComparison> = ProbeUrls.IP_CHECK_URLS
        .map { url -> scope.async(Dispatchers.IO) { checker.compare(url, proxy) } }
        .map { it.await() }
}
