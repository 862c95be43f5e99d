/*
 * Carries an external IP plus optional location, organization and geo-data provider.
 */
package app.net.probe

data class ExternalIp(
    val ip: String,
    val country: String?,
    val city: String?,
    val org: String?,
    val geoSource: ProbeProvider?,
)
