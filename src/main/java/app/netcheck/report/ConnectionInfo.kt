/*
 * Snapshot of the active connection, with optional cellular, Wi-Fi and link details.
 */
package app.netcheck.report

data class ConnectionInfo(
    val transport: TransportType,
    /** If transport == VPN: the underlying transport (if determinable). */
    val underlying: TransportType?,
    val vpnPackage: String?,
    val cellular: CellularInfo?,
    val wifi: WifiDetails?,
    val link: LinkDetails?,
) {
    /**
     * A VPN reports its underlying transport, or VPN itself when that is null.
     */
    val effectiveTransport: TransportType get() = if (isVpn) underlying ?: transport else transport
    val isVpn: Boolean get() = transport == TransportType.VPN
}
