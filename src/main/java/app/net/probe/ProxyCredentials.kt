/*
 * Exposes a fixed UTF-8 byte array encoded from a constant label.
 */
package app.net.probe


internal object ProxyCredentials {
    val credentials = "NetMode proxy credentials v1".toByteArray(Charsets.UTF_8)
}
