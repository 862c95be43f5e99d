package app.profile

/**
 * A custom probe: its id, display title, target and the id of the tier it belongs to.
 */
internal data class CustomProbe(
    val id: String,
    val title: String,
    val target: String,
    val tierId: String,
)
