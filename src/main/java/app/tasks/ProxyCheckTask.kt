/*
 * Wraps a proxy check as a suspend function of a CoroutineScope. It holds the connectivity
 * manager, network, activity, network key, probe and proxy config until it runs.
 */
package app.tasks

import android.net.ConnectivityManager
import android.net.Network
import app.net.probe.ProxyConfig
import app.net.probe.TargetProbe
import app.proxycheck.runProxyChecks
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.ui.ProxyChecksActivity
import kotlin.coroutines.Continuation

/**
 * The proxy check that ProxyChecksClickListener launches on the screen's lifecycle scope: each
 * IP-check URL direct and through [config], shown if [network] and [networkKey] are still current
 * (runProxyChecks).
 */
internal class ProxyCheckTask(
    private val manager: ConnectivityManager,
    private val network: Network,
    private val activity: ProxyChecksActivity,
    private val networkKey: String,
    private val probe: TargetProbe,
    private val config: ProxyConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call hands the same stored values to runProxyChecks with the given scope, so invoking
     * it twice runs the checks twice.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        runProxyChecks(scope, manager, network, activity, networkKey, probe, config)
}
