/*
 * Pairs the direct and proxied probe results measured for one target.
 */
package app.net.probe

internal data class ProxyComparison(val target: String, val direct: ProxyPathResult, val proxy: ProxyPathResult)
