/*
 * Gives each simple state a lowercase stored key. fromKey reverses it, so "domestic" gives
 * DOMESTIC, and returns null for null or unknown keys.
 */
package app.netcheck.report

/** The simple states, from no access to open; profiles list them in this order. */
enum class ConnectionState {
    NONE,
    RESTRICTED,
    DOMESTIC,
    OPEN,
    ;

    val key: String get() = name.lowercase()

    companion object {
        fun fromKey(key: String?): ConnectionState? = entries.firstOrNull { it.key == key }
    }
}
