/*
 * Captures the steps of one connection path (interface addresses, DNS results, route, TCP, TLS and
 * HTTP), where null means the step was not measured. failedLayerReached checks them in that order
 * and returns the first layer that failed.
 */
package app.net.probe

data class IpFamilyPath(
    val interfaceAddresses: List<*>?,
    val resolvedAddresses: List<*>?,
    val routeToTarget: Boolean?,
    val tcpConnected: Boolean? = null,
    val tlsVerified: Boolean? = null,
    val httpOk: Boolean? = null,
    val httpStatus: Int? = null,
) {
    /** The first layer at which the path fails; UNKNOWN where a needed step was not measured. */
    fun failedLayerReached(): NetworkLayer {
        val addresses = interfaceAddresses ?: return NetworkLayer.UNKNOWN
        if (addresses.isEmpty()) {
            return NetworkLayer.INTERFACE
        }
        val resolved = resolvedAddresses
        // A known missing route outranks unmeasured DNS: routeToTarget false with
        // resolvedAddresses null gives ROUTE, not UNKNOWN.
        if (routeToTarget == false && resolved == null) {
            return NetworkLayer.ROUTE
        }
        if (resolved == null) {
            return NetworkLayer.UNKNOWN
        }
        if (resolved.isEmpty()) {
            return NetworkLayer.DNS
        }
        val route = routeToTarget ?: return NetworkLayer.UNKNOWN
        if (!route) {
            return NetworkLayer.ROUTE
        }
        val tcp = tcpConnected ?: return NetworkLayer.UNKNOWN
        if (!tcp) {
            return NetworkLayer.TCP
        }
        val tls = tlsVerified ?: return NetworkLayer.UNKNOWN
        if (!tls) {
            return NetworkLayer.TLS
        }
        val http = httpOk ?: return NetworkLayer.UNKNOWN
        if (!http) {
            return NetworkLayer.HTTP
        }
        // Reached only when every step is non-null and passing.
        return NetworkLayer.NONE
    }
}
