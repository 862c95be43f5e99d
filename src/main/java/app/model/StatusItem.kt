package app.model

import app.health.HealthState

/** A category's status in the last check, as the home card lists it. */
data class StatusItem(
    val id: String,
    val title: String,
    val status: HealthState,
)
