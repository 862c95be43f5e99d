/*
 * Validates a proxy when it is built, so every instance has a non-empty host and a real port. A
 * port of 0 or 70000 never gets past init.
 */
package app.net.probe

/**
 * A proxy entered on the proxy check screen. An empty [username] means no authentication; an empty
 * host or a port outside 1..65535 throws IllegalArgumentException, which the screen shows as
 * invalid input.
 */
data class ProxyConfig(
    val type: ProxyType,
    val host: String,
    val port: Int,
    val username: String,
    val password: String,
) {
    init {
        require(host.isNotEmpty())
        require(port in 1..65535)
    }
}
