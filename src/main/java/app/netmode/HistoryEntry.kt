/*
 * Pairs a network mode and transport with a profile id and a time value.
 */
package app.netmode

import app.netcheck.report.NetworkMode
import app.netcheck.report.TransportType

data class HistoryEntry(
    val at: Long,
    val mode: NetworkMode,
    val transport: TransportType,
    val profileId: String,
)
