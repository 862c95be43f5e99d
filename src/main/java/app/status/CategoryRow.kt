/*
 * Value holder for one category row: id, texts, optional icon and health state.
 */
package app.status

import app.netcheck.report.CategoryIcon
import app.health.HealthState

data class CategoryRow(
    val id: String,
    val title: String,
    val icon: CategoryIcon?,
    val state: HealthState,
    val answer: String,
    val subtitle: String?,
)
