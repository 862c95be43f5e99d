/*
 * Names network transports with lowercase storage keys. fromKey never returns null, and classify
 * picks one transport from capability flags by a fixed priority. Flags for both a VPN and Wi-Fi
 * give VPN, and Wi-Fi with cellular gives WIFI. Any key or flag set that matches nothing falls
 * back to UNKNOWN.
 */
package app.netcheck.report

/** The transport of a network, in the order the resource tables index them by ordinal. */
enum class TransportType {
    NONE,
    WIFI,
    CELLULAR,
    ETHERNET,
    BLUETOOTH,
    USB,
    VPN,
    UNKNOWN,
    ;

    val key: String get() = name.lowercase()

    companion object {
        /** A missing or unknown key reads as UNKNOWN. */
        fun fromKey(key: String?): TransportType = entries.firstOrNull { it.key == key } ?: UNKNOWN

        /** A VPN wins over the transport under it; a network with none of these is UNKNOWN. */
        fun classify(vpn: Boolean, wifi: Boolean, cellular: Boolean, ethernet: Boolean, bluetooth: Boolean, usb: Boolean): TransportType =
            when {
                vpn -> VPN
                wifi -> WIFI
                cellular -> CELLULAR
                ethernet -> ETHERNET
                bluetooth -> BLUETOOTH
                usb -> USB
                else -> UNKNOWN
            }
    }
}
