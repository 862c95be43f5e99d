package name.dortalio.netmode.service

import app.netcheck.report.NetworkMode

/** A mode change observed while the monitor ran, with the time it happened. */
data class ModeTransition(
    val from: NetworkMode,
    val to: NetworkMode,
    val at: Long,
)
