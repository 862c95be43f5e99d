package app.status

/** The main screen's tabs, in bar order; UiStrings.tabLabels names each. */
enum class Tab {
    HOME,
    DIAGNOSTICS,
    JOURNAL,
    STATS,
    SETTINGS,
}
