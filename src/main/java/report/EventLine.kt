package report

/** One journal event as the export lists it. */
data class EventLine(val at: Long, val type: String, val value: String, val label: String?)
