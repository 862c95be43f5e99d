/*
 * Pairs, for one IP, a bashWs string with another value and the ProbeProvider that supplied it.
 */
package app.net.probe

data class GeoConflict(
    val ip: String,
    val bashWs: String,
    val other: String,
    val otherSource: ProbeProvider,
)
