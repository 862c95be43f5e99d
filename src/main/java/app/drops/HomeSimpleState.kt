package app.drops

import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.status.CategoryRow

/** The home card's state when the expert mode is off: the mode, the check line and the categories. */
data class HomeSimpleState(
    val mode: NetworkMode,
    val profile: RegionProfile,
    val language: String,
    val checking: Boolean,
    val checkLine: String?,
    val shortLine: String?,
    val categoriesTitle: String,
    val categories: List<CategoryRow>,
    val callout: String?,
)
