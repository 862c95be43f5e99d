package app.netcheck.report

/** Wifi-side link details. */
data class WifiDetails(
    /** MHz; null when unknown. */
    val frequencyMhz: Int?,
    /** Wifi standard; null when unknown. */
    val standard: Int?,
    val linkSpeedMbps: Int?,
    val rssiDbm: Int?,
) {
    /** "2.4" / "5" / "6" off [frequencyMhz]; null when unknown. */
    fun band(): String? {
        val f = frequencyMhz ?: return null
        // Ranges are inclusive. 5901–5924 MHz gives null, like anything outside all three ranges.
        return when (f) {
            in 2400..2500 -> "2.4"
            in 4900..5900 -> "5"
            in 5925..7125 -> "6"
            else -> null
        }
    }
}
