package app.netmode

import app.net.probe.TechReport

/** State of the technical checks. */
data class TechState(
    val running : Boolean,
    val report : TechReport?,
    val networkKey : String?
)
