package app.profile

/**
 * A custom probe: its id, display title, target and the id of the tier it belongs to.
 */
data class CustomProbe(
    val probeId: String,
    val title: String,
    val target: String,
    val tierId: String,
)
