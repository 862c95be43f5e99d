package app.netcheck.report

/** A stretch of time the network spent in [mode], in milliseconds. */
data class Span(val mode: NetworkMode, val duration: Long)
