/*
 * Holds a network handle, an optional key and its transport type.
 */
package app.netmode

import android.net.Network
import app.netcheck.report.TransportType

internal data class NetworkSnapshot(
    val network: Network?,
    val key: String?,
    val transport: TransportType,
)
