package app.drops

/** A journal row of the detailed view: title, value and an optional detail, read out joined. */
data class JournalProRow(val title: String, val value: String, val detail: String?)
