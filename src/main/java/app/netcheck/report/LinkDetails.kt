/*
 * Link properties of one interface; nullable fields leave a value unknown, and the lists may be
 * empty.
 */
package app.netcheck.report

data class LinkDetails(
    val interfaceName: String?,
    val addresses: List<String>,
    val dnsServers: List<String>,
    val privateDns: String?,
    val mtu: Int?,
    val validated: Boolean?,
    val captivePortal: Boolean?,
    val metered: Boolean?,
    val downKbps: Int?,
    val upKbps: Int?,
)
