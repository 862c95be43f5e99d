package alert

import app.netcheck.report.NetworkMode

/** What one observed mode does: the next state, the change to announce (from, to), and whether a shown transition is dropped. */
data class AlertDecision(
    val state: AlertState,
    val change: Pair<NetworkMode, NetworkMode>? = null,
    val clearsTransition: Boolean = false,
)
