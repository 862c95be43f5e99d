/*
 * Plain data for the bundled regions, with a lookup by id.
 */
package app.profile

/** One bundled region: its profile asset and the carrier MCCs and languages it is chosen for. */
data class RegionEntry(
    val id: String,
    val assetPath: String,
    val mccs: List<String>,
    val locales: List<String>,
)

/** The bundled regions, in index order, and the id of the one used when nothing else matches. */
data class RegionIndex(val regions: List<RegionEntry>, val defaultId: String?) {
    /**
     * Returns the first region whose id equals the argument; a null or unknown id gives null.
     */
    fun find(id: String?): RegionEntry? = regions.firstOrNull { it.id == id }
}
