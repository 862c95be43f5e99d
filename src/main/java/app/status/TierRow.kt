package app.status

import androidx.compose.ui.graphics.Color

/** One tier's result: checks passed out of total, the pass threshold and the tier's accent color. */
data class TierRow(
    val title: String,
    val passed: Int,
    val total: Int,
    val threshold: Double,
    val color: Color,
)
