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
    fun failedLayerReached(): SuspectedLayer {
        // Null addresses mean not measured (UNKNOWN); an empty list means no interface address.
        val addresses = interfaceAddresses ?: return SuspectedLayer.UNKNOWN
        if (addresses.isEmpty()) {
            return SuspectedLayer.INTERFACE
        }
        val resolved = resolvedAddresses
        // A failed route with no resolution is blamed on the route rather than reported as
        // unknown.
        if (routeToTarget == false && resolved == null) {
            return SuspectedLayer.ROUTE
        }
        if (resolved == null) {
            return SuspectedLayer.UNKNOWN
        }
        if (resolved.isEmpty()) {
            return SuspectedLayer.DNS
        }
        val route = routeToTarget ?: return SuspectedLayer.UNKNOWN
        if (!route) {
            return SuspectedLayer.ROUTE
        }
        // Checks run in order, so tcpConnected = null gives UNKNOWN even when tlsVerified is
        // false.
        val tcp = tcpConnected ?: return SuspectedLayer.UNKNOWN
        if (!tcp) {
            return SuspectedLayer.TCP
        }
        val tls = tlsVerified ?: return SuspectedLayer.UNKNOWN
        if (!tls) {
            return SuspectedLayer.TLS
        }
        val http = httpOk ?: return SuspectedLayer.UNKNOWN
        if (!http) {
            return SuspectedLayer.HTTP
        }
        return SuspectedLayer.NONE
    }
}
