/*
 * Records how a probe finished, with a lowercase key for storage. isOk splits the outcomes into
 * the two that count as passed and the six that count as failures.
 */
package app.netcheck.report

/** How one probe ended; the labels follow this order. */
enum class ProbeOutcome {
    REACHABLE,
    TLS_UNTRUSTED,
    DNS_BLOCKED,
    CONNECT_REFUSED,
    TLS_RESET,
    TIMEOUT,
    UNEXPECTED_RESPONSE,
    ERROR,
    ;

    val key: String get() = name.lowercase()

    /**
     * The site answered. A chain to a root the device does not trust (the national one) still
     * means the site was reached.
     */
    fun isOk(): Boolean = this == REACHABLE || this == TLS_UNTRUSTED
}
