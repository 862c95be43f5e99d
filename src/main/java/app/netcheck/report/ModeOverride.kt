package app.netcheck.report

/** A simple state's own texts for one of its modes; each one left out falls back to the state's. */
data class ModeOverride(
    val title: LocalizedText?,
    val detail: LocalizedText?,
    val status: LocalizedText?,
)
