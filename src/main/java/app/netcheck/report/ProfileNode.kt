package app.netcheck.report

/** One tier of a region profile: the [mode] reached when enough of its [probes] answer. */
data class ProfileNode(
    val id: String,
    val mode: NetworkMode,
    val title: String,
    val description: String,
    val minSuccessRatio: Double,
    val probes: List<ProbeSpec>,
)
