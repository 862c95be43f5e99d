package app.netcheck.report

/** Runtime event for the network timeline. */
data class NetEvent(
    val at: Long,
    val type: ChangeKind,
    val value: String,
    val label: String? = null,
    val connection: ConnectionInfo? = null,
) {
    /** The network mode for mode events. */
    val toProbeMode: NetworkMode? get() = if (type == ChangeKind.MODE) NetworkMode.fromKey(value) else null
}
