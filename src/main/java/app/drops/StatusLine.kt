package app.drops

/** A status line as read out: its description is the whole spoken text. */
data class StatusLine(val description: String)
