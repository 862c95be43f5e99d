package app.drops

import app.netcheck.report.NetworkMode

/** One journal row: the event's time, its mode and the caption under the mode's title. */
data class JournalRow(val at: Long, val mode: NetworkMode, val caption: String)
