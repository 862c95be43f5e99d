package app.netmode.bell

import app.netcheck.report.ConnectionState

/** A pending bell: its [direction], when it was armed and the simple state it was armed in. */
data class BellAlert(
    val direction: BellDirection,
    val since: Long?,
    val state: ConnectionState?,
)
