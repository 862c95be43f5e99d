/*
 * Gives each event kind a lowercase stored key. fromKey reverses it, so "mode" gives MODE, and
 * returns null for null or an unrecognised key.
 */
package app.netcheck.report

/** What a journal event records: a new mode, a new transport or another network. */
enum class ChangeKind {
    MODE,
    TRANSPORT,
    NETWORK,
    ;

    val key: String get() = name.lowercase()

    companion object {
        fun fromKey(key: String?): ChangeKind? = entries.firstOrNull { it.key == key }
    }
}
