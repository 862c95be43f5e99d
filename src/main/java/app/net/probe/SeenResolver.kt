/*
 * Describes a resolver address with its optional country and organisation.
 */
package app.net.probe

data class SeenResolver(
    val ip: String,
    val country: String?,
    val org: String?
)
