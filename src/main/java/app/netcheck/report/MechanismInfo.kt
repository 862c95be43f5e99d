/*
 * Gives each way of reaching the network a lowercase stored key, such as "direct".
 */
package app.netcheck.report

/** How a check reached the network: bound to the network itself, or over the default route. */
enum class MechanismInfo {
    NETWORK,
    DIRECT,
    ;

    val key: String get() = name.lowercase()
}
