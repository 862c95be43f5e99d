package app.netmode

import app.netcheck.report.TransportType

/**
 * Identity of the active network.
 */
data class NetworkIdentity(
    val transport: TransportType,
    val subscriptionId: Int?,
    val simLabel: String?,
)
