package app.netcheck.report

import m8.BoundedQueue

/** Runtime event for the network timeline. */
data class NetEvent(
    val at: Long,
    val type: ChangeKind,
    val value: String,
    val label: String? = null,
    val connection: ConnectionInfo? = null,
) {
    /** The network mode for mode events. */
    val toProbeMode: NetworkMode? get() = if (type == ChangeKind.MODE) BoundedQueue.parseMode(value) else null
}
