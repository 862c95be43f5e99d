/*
 * Orders the probe sets by size, gives each a lowercase key, and fromKey returns null for unknown
 * keys.
 */
package app.netcheck.report

/** Probe sets, each holding the ones before it. */
enum class ProbePreset {
    MIN,
    MID,
    MAX,
    ;

    val key: String get() = name.lowercase()

    /** Whether a probe of [set] runs under this preset. */
    fun isEnabled(set: ProbePreset): Boolean = set <= this

    companion object {
        fun fromKey(key: String?): ProbePreset? = entries.firstOrNull { it.key == key }
    }
}
