package app.net.probe

/**
 * The exit address a DNS-leak service saw the queries come from; country and org may be absent.
 */
data class ExitAddress(
    val ip: String,
    val country: String?,
    val org: String?,
)
