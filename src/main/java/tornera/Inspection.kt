package tornera

import app.netcheck.report.ProbeOutcome

/** Outcome of inspecting a server's TLS chain. */
internal data class Inspection(
    val outcome: ProbeOutcome,
    val detail: String?,
)
