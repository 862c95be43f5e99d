/*
 * Carries a summary string and titled sections (tier rows, failure chips, label/value pairs, speed
 * results with info pairs and a button label), plus action names that FlowRowContent shows as pill
 * buttons.
 */
package app.drops

import app.status.FailureChip
import app.status.TierRow

data class DiagnosticsProState(
    val summary: String,
    val tiersTitle: String,
    val tiers: List<TierRow>,
    val failureTitle: String,
    val failures: List<FailureChip>,
    val techTitle: String,
    val tech: List<Pair<String, String>>,
    val speedTitle: String,
    val speed: List<SpeedResult>,
    val speedInfo: List<Pair<String, String>>,
    val speedButton: String,
    val actions: List<String>
)
