package app.drops

import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile

/**
 * Each title names the list declared after it; every list holds untyped items.
 */
data class HomeProState(
    val mode: NetworkMode,
    val profile: RegionProfile,
    val language: String,
    val checking: Boolean,
    val checkLine: String?,
    val tiersTitle: String,
    val tiers: ArrayList<Any?>,
    val failureTitle: String,
    val failures: ArrayList<Any?>,
    val categoriesTitle: String,
    val categories: ArrayList<Any?>,
    val connectionTitle: String,
    val connection: List<Any?>,
    val actions: ArrayList<Any?>,
)
