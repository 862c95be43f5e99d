package alert

import app.netcheck.report.NetworkMode

/** The confirmed mode the monitor alerts from, and the mode a shown transition started from. */
data class AlertState(
    val mode: NetworkMode? = null,
    val pendingFrom: NetworkMode? = null,
)
