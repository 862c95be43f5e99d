/*
 * Turns a connectivity check result (a Verdict with an optional ConnectionInfo) and its timestamp
 * into display text: a one-line status, summaries joined with " · ", label/value detail rows and
 * relative times. Each label is built once as a field holding a Russian and an English text, and
 * each call picks one by its language argument. The summaries and the detail fallback share
 * describeNetworkType, which prefers the connection's effective transport over the verdict's
 * transport. Callers pass the timestamp formatter, so clock or another function decides how the
 * time looks.
 */
package app.connectivity

import app.netcheck.report.ConnectionInfo
import app.netcheck.report.TransportType
import app.netcheck.report.Verdict
import app.connectivity.UiStrings.localize
import util.TimestampFormat

object NetworkInfoFormatter {

    private val yesterdayLabel = localize("вчера", "yesterday")

    /**
     * Read with month minus one as the index, so the list must keep twelve entries in calendar
     * order; formatRelativeTime uses it, and shortMonthsEn, for dates older than yesterday.
     */
    private val shortMonthsRu = listOf(
        "янв.", "февр.", 
        "марта", "апр.",
        "мая", "июня",
        "июля", "авг.", 
        "сент.", "окт.",
        "нояб.", "дек.",
    )

    private val shortMonthsEn = listOf(
        "Jan", "Feb", "Mar", 
        "Apr", "May", "Jun",
        "Jul", "Aug", "Sep",
        "Oct", "Nov", "Dec",
    )

    private val checkedAtLabel = localize("Проверено в", "Checked at")
    private val mobileNetworkLabel = localize("Мобильная сеть", "Mobile network")
    private val wiredLabel = localize("Кабель", "Wired")
    private val unknownNetworkLabel = localize("Сеть не определена", "Unknown network")
    private val vpnOnLabel = localize("VPN включён", "VPN on")
    private val vpnOffLabel = localize("VPN выключен", "VPN off")
    private val onLabel = localize("включён", "on")
    private val offLabel = localize("выключен", "off")
    private val networkLabel = localize("Сеть", "Network")
    private val notCheckedLabel = localize("Ещё не проверено", "Not checked yet")
    private val checkFailedLabel = localize("Проверка не удалась", "Check failed")

    /** The time of day of a check, HH:mm in the default zone, as the tile and the widgets show it. */
    val clock: (Long) -> String? = { TimestampFormat.formatTimestamp(it).substring(11, 16) }

    /**
     * One short line on the last check for the Quick Settings tile: its failure when it failed,
     * else "Checked at HH:mm", or "Not checked yet" before the first check.
     */
    fun shortStatus(
        timestampMs: Long,
        error: String?,
        language: String,
        formatTimestamp: (Long) -> String?,
    ): String = when {
        // An error wins over the timestamp, so a failed check with a valid time still shows the
        // failure text.
        error != null -> checkFailedLabel.localize(language)
        // A zero or negative timestamp means no check has run yet.
        timestampMs <= 0L -> notCheckedLabel.localize(language)
        else -> "${checkedAtLabel.localize(language)} ${formatTimestamp(timestampMs)}"
    }

    /**
     * Joins the check time, the network and "VPN", dropping the network when describeConnection
     * gives null and "VPN" unless a VPN is active. For example, Wi-Fi with a VPN and a formatter
     * giving "14:05" yields "Checked at 14:05 · Wi-Fi · VPN". Returns null before the first check.
     */
    fun buildStatusSummary(
        timestampMs: Long,
        net: Verdict?,
        language: String,
        formatTimestamp: (Long) -> String?,
    ): String? {
        if (timestampMs <= 0L) return null
        val network = describeConnection(net, language, includeCarrier = true)
            // The connection's own isVpn flag decides; the verdict's VPN transport counts only
            // without a connection, and a null verdict counts as no VPN.
            val vpnActive = net?.connection?.isVpn ?: (net?.transport == TransportType.VPN)
        val vpn = if (vpnActive) "VPN" else null
        return listOfNotNull(
            "${checkedAtLabel.localize(language)} ${formatTimestamp(timestampMs)}",
            network,
            vpn,
        ).joinToString(" · ")
    }

    /**
     * Like buildStatusSummary but with no label, no VPN part and no radio generation, e.g. "14:05
     * · Wi-Fi"; a null from the formatter drops the time.
     */
    fun buildShortSummary(
        timestampMs: Long,
        net: Verdict?,
        language: String,
        formatTimestamp: (Long) -> String?,
    ): String? {
        if (timestampMs <= 0L) return null
        return listOfNotNull(
            formatTimestamp(timestampMs),
            describeConnection(net, language, includeCarrier = false),
        ).joinToString(" · ")
    }

    /**
     * Rows come in the fixed order Network, IP, DNS, MTU, VPN; the IP and MTU rows need link data,
     * and DNS also needs a value. With no connection, only a VPN row with the "off" text is
     * returned.
     */
    fun buildDetailItems(
        net: Verdict?,
        language: String,
    ): List<Pair<String, String?>> {
        val snapshot = net?.connection ?: return listOf("VPN" to offLabel.localize(language))
        val wifi = snapshot.wifi
        val isRu = language.lowercase() == "ru"
        val networkValue = when (snapshot.effectiveTransport) {
            TransportType.WIFI -> {
                val band = wifi?.band()
                    ?.let { "$it ${if (isRu) "ГГц" else "GHz"}" }
                val standard = wifi?.standard
                    ?.let { "Wi-Fi $it" }
                // For example, band 5 and standard "6" give "Wi-Fi · 5 GHz · Wi-Fi 6".
                listOfNotNull("Wi-Fi", band, standard).joinToString(" · ")
            }

            TransportType.CELLULAR -> {
                // The radio string is split at its first space, so "5G NR" becomes "5G (NR)" and
                // "LTE" stays "LTE". The operator falls back to the verdict's SIM label.
                snapshot.cellular?.let { cellular ->
                    val operator = cellular.operator ?: net.simLabel
                    val radio = cellular.radio?.let { raw ->
                        val generation = raw.substringBefore(' ').ifBlank { null }
                        val tech = raw.substringAfter(' ', "").ifBlank { null }
                            ?.let { " ($it)" }
                            .orEmpty()
                        "${generation.orEmpty()}$tech"
                    }
                    // slotIndex is shown one-based: 0 becomes "SIM 1".
                    val slot = cellular.slotIndex?.let { "SIM ${it + 1}" }
                    listOfNotNull(operator, radio, slot).joinToString(" · ")
                }
                    ?: mobileNetworkLabel.localize(language)
            }

            else -> describeConnection(net, language, includeCarrier = true)
                ?: unknownNetworkLabel.localize(language)
        }

        val link = snapshot.link
        // The first address without a colon counts as IPv4, while IPv6 is reported only as present
        // or not.
        val ipv4 = link?.addresses?.firstOrNull { !it.contains(':') }
        val ipv6 = link?.addresses?.any { it.contains(':') }.let { hasIpv6 ->
            when {
                hasIpv6 == true -> "IPv6"
                isRu -> "IPv6 нет"
                else -> "no IPv6"
            }
        }
        val ip = listOfNotNull(ipv4, ipv6).joinToString(" · ")
        // An empty join becomes null, so no DNS row appears when there is neither a server nor a
        // private DNS name.
        val dnsValues = link?.let {
            listOfNotNull(
                it.dnsServers.firstOrNull(),
                it.privateDns,
            ).joinToString(" · ").takeIf(String::isNotEmpty)
        }
        val vpnValue = if (snapshot.isVpn) {
            listOfNotNull(
                onLabel.localize(language),
                snapshot.vpnPackage,
            ).joinToString(" · ")
        } else {
            offLabel.localize(language)
        }

        return listOfNotNull(
            networkLabel.localize(language) to networkValue,
            link?.let { "IP" to ip },
            dnsValues?.let { "DNS" to it },
            link?.mtu?.let { "MTU" to it.toString() },
            "VPN" to vpnValue,
        )
    }

    /**
     * The same calendar day gives "HH:mm", the previous day gives the localized yesterday label
     * with the time, and older items give the day and short month, e.g. "Mar 5 09:30" or "5 марта
     * 09:30".
     */
    fun formatRelativeTime(
        timestampMs: Long,
        currentTimestampMs: Long,
        language: String,
    ): String {
        // The formatted value carries the date in its first 10 characters and HH:mm at 11..16.
        val itemTime = TimestampFormat.formatTimestamp(timestampMs)
        val currentTime = TimestampFormat.formatTimestamp(currentTimestampMs)
        val itemDate = itemTime.substring(0, 10)
        val currentDate = currentTime.substring(0, 10)
        val timeOfDay = itemTime.substring(11, 16)

        if (itemDate == currentDate) {
            return timeOfDay
        }

        // Yesterday's date is the date of now minus 86,400,000 ms, compared by its first ten
        // characters.
        val yesterdayDate = TimestampFormat.formatTimestamp(currentTimestampMs - 24L * 60L * 60L * 1000L)
            .substring(0, 10)
        if (itemDate == yesterdayDate) {
            return "${yesterdayLabel.localize(language)} $timeOfDay"
        }

        val month = itemTime.substring(5, 7).toInt()
        // toInt drops a leading zero: "05" becomes 5.
        val day = itemTime.substring(8, 10).toInt()
        val datePart = when {
            language.lowercase() == "ru" -> {
                "$day ${shortMonthsRu[month - 1]}"
            }
            else -> {
                "${shortMonthsEn[month - 1]} $day"
            }
        }
        return "$datePart $timeOfDay"
    }

    private fun describeConnection(
        net: Verdict?,
        language: String,
        includeCarrier: Boolean,
    ): String? {
        if (net == null) return null
        return describeNetworkType(
            connection = net.connection,
            transport = net.transport,
            simLabel = net.simLabel,
            language = language,
            includeCarrier = includeCarrier,
        )
    }

    /**
     * For cellular, "4G LTE" under operator "Carrier" gives "Carrier 4G" with includeCarrier, or
     * "Carrier" without it. With neither an operator nor a generation it gives the mobile network
     * label. VPN, UNKNOWN and NONE give null, so callers omit the network part.
     */
    fun describeNetworkType(
        connection: ConnectionInfo?,
        transport: TransportType?,
        simLabel: String?,
        language: String,
        includeCarrier: Boolean,
    ): String? {
        // The connection's effective transport wins, and the verdict's transport is used only when
        // it is null.
        val effectiveTransport = connection?.effectiveTransport ?: transport
        return when (effectiveTransport) {
            null -> null
            TransportType.WIFI -> "Wi-Fi"
            TransportType.CELLULAR -> {
                val cellular = connection?.cellular
                val operator = cellular?.operator ?: simLabel
                val generation = cellular?.radio?.substringBefore(' ')?.ifBlank { null }
                listOfNotNull(
                    operator,
                    generation.takeIf { includeCarrier },
                ).joinToString(" ").ifEmpty { mobileNetworkLabel.localize(language) }
            }

            TransportType.ETHERNET,
            TransportType.USB,
            -> wiredLabel.localize(language)

            TransportType.BLUETOOTH -> "Bluetooth"
            TransportType.VPN,
            TransportType.UNKNOWN,
            TransportType.NONE,
            -> null
        }
    }
}
