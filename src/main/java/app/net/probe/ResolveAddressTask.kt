/*
 * Wraps one name lookup in a Callable so it can be run and awaited on its own. The lookup goes
 * through the probe's client, and any failure it raises propagates out of call.
 */
package app.net.probe

import java.net.InetAddress
import java.net.URL
import java.util.concurrent.Callable

/**
 * Resolves the host TargetProbe connects to on its network: the proxy's host when a proxy is set,
 * else the target's.
 */
internal class ResolveAddressTask(
    private val probe: TargetProbe,
    private val proxy: ProxyConfig?,
    private val url: URL,
) : Callable<Array<InetAddress>> {
    override fun call(): Array<InetAddress> = probe.client.resolve(proxy?.host ?: url.host)
}
