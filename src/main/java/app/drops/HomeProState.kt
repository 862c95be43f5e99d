/*
 * Holds one snapshot of state: network mode, region profile, language, a checking flag with an
 * optional status line, four titled item lists, and actions.
 */
package app.drops

import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile

data class HomeProState(
    val mode: NetworkMode,
    val profile: RegionProfile,
    val language: String,
    val checking: Boolean,
    val checkLine: String?,
    val tiersTitle: String,
    val tiers: List<Any?>,
    val failureTitle: String,
    val failures: List<Any?>,
    val categoriesTitle: String,
    val categories: List<Any?>,
    val connectionTitle: String,
    val connection: List<Any?>,
    val actions: List<Any?>,
)
