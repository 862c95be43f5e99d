/*
 * Gives every mode a check can end in a stable lowercase key. fromKey maps a stored key back, so
 * "gov_only" gives GOV_ONLY. It returns null for null or any key that matches no constant.
 */
package app.netcheck.report

/**
 * The network modes, in the order the resource tables index them by ordinal. The six ladder modes
 * have an [openness], from BLACKOUT (0) to OPEN (5), which is also their ring segment and level;
 * the service modes have none.
 */
enum class NetworkMode(val openness: Int? = null) {
    CHECKING,
    NO_NETWORK,
    AIRPLANE,
    RADIOS_OFF,
    CAPTIVE_PORTAL,
    BLACKOUT(0),
    GOV_ONLY(1),
    WHITELIST(2),
    NATIONAL(3),
    FILTERED(4),
    OPEN(5),
    UNKNOWN,
    ;

    /** The stored form in journals, prefs and profiles: the lowercase name. */
    val key: String get() = name.lowercase()

    companion object {
        fun fromKey(key: String?): NetworkMode? = entries.firstOrNull { it.key == key }
    }
}
