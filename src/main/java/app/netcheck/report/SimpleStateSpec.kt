package app.netcheck.report

/** One simple-mode state of a region profile. */
data class SimpleStateSpec(
    val id: ConnectionState,
    val modes: List<NetworkMode>,
    val title: LocalizedText,
    val shortTitle: LocalizedText? = null,
    val explanation: LocalizedText? = null,
    val strictModes: List<NetworkMode> = emptyList(),
    val strictTitle: LocalizedText? = null,
    val badge: LocalizedText? = null,
    val overrides: Map<NetworkMode, ModeOverride> = emptyMap(),
)
