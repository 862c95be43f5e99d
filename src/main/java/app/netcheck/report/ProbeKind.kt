/*
 * Gives each probe kind a lowercase stored key. fromKey maps "https" back to HTTPS and returns
 * null for null or unknown keys.
 */
package app.netcheck.report

/** HTTPS and HTTP probes request the target URL; DNS probes only resolve the target host. */
enum class ProbeKind {
    HTTPS,
    HTTP,
    DNS,
    ;

    val key: String get() = name.lowercase()

    companion object {
        fun fromKey(key: String?): ProbeKind? = entries.firstOrNull { it.key == key }
    }
}
