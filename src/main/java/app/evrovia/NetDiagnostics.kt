// Copies of library helpers below reach members that their libraries keep internal.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.evrovia

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.LongSparseArray
import android.view.View
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import android.view.ViewParent
import android.view.translation.ViewTranslationResponse
import android.widget.EdgeEffect
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.autofill.contentHints
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.widget.EdgeEffectCompat
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import app.dns.DnsLeakRule
import app.net.probe.BypassMode
import app.net.probe.IpFamilyPath
import app.net.probe.Ipv6Status
import app.net.probe.NetworkLayer
import app.net.probe.TechReport
import app.netcheck.report.CellularInfo
import app.netcheck.report.ConnectionInfo
import app.netcheck.report.LinkDetails
import app.netcheck.report.LinkState
import app.netcheck.report.TransportType
import app.netcheck.report.WifiDetails
import java.net.NetworkInterface
import java.util.AbstractList
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import name.dortalio.netmode.R
import util.TimestampFormat

internal fun contentType(value: String): ContentType =
    ContentType(value)

internal fun collectionToString(
    content: Array<out Any?>,
    offset: Int,
    length: Int,
    owner: Collection<*>,
): String = buildString(length * 3 + 2) {
    append('[')
    for (i in 0 until length) {
        if (i > 0) append(", ")
        val element = content[offset + i]
        append(if (element === owner) "(this Collection)" else element)
    }
    append(']')
}

internal fun appendSection(
    builder: StringBuilder,
    title: String,
    lines: AbstractList<String>,
) {
    builder.append("== ").append(title).append(" ==").append('\n')
    if (lines.isEmpty()) {
        builder.append("нет данных").append('\n')
    } else {
        for (line in lines) {
            builder.append(line).append('\n')
        }
    }
    builder.append('\n')
}

/**
 * Returns true only when rect1 lies in the source's beam and rect2 does not; if rect2 is in the
 * beam or rect1 is outside it, rect1 cannot win here and the caller must compare candidates some
 * other way.
 */
internal fun isBetterFocusCandidate(
    direction: Int,
    source: Rect,
    rect1: Rect,
    rect2: Rect,
): Boolean {
    val inRect1 = isInFocusBeam(direction, source, rect1)
    val bestCandidateInBeam = isInFocusBeam(direction, source, rect2)
    if (bestCandidateInBeam || !inRect1) {
        return false
    }
    // rect2 не лежит целиком в направлении поиска
    val rect2NotAhead = when (direction) {
        FOCUS_LEFT -> source.left < rect2.right
        FOCUS_UP -> source.top < rect2.bottom
        FOCUS_RIGHT -> source.right > rect2.left
        FOCUS_DOWN -> source.bottom > rect2.top
        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
        )
    }
    if (rect2NotAhead) {
        return true
    }
    // Only FOCUS_UP and FOCUS_DOWN reach the distance check below; for FOCUS_LEFT and FOCUS_RIGHT
    // an in-beam rect1 wins as soon as rect2 is found to be ahead.
    if (direction != FOCUS_LEFT && direction != FOCUS_RIGHT) {
        val distance = directionalDistance(direction, source, rect1)
        // расстояние до дальнего края rect2
        val distanceToFarEdge = when (direction) {
            FOCUS_LEFT -> source.left - rect2.left
            FOCUS_UP -> source.top - rect2.top
            FOCUS_RIGHT -> rect2.right - source.right
            FOCUS_DOWN -> rect2.bottom - source.bottom
            else -> throw IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
            )
        }
        // rect1 wins only while its gap is smaller than the distance to rect2's far edge, floored
        // at 1; for FOCUS_DOWN with source.bottom = 100, rect1.top = 150 and rect2.bottom = 140
        // the gap 50 is not below 40, so rect1 loses.
        if (distance >= maxOf(1, distanceToFarEdge)) {
            return false
        }
    }
    return true
}

/**
 * The beam is the band the source spans across the direction of travel, so left and right test
 * vertical overlap and up and down test horizontal overlap; touching edges count as overlapping
 * because both comparisons are inclusive.
 */
internal fun isInFocusBeam(direction: Int, source: Rect, destination: Rect): Boolean =
    when (direction) {
        FOCUS_LEFT, FOCUS_RIGHT -> destination.bottom >= source.top && destination.top <= source.bottom
        FOCUS_UP, FOCUS_DOWN -> destination.right >= source.left && destination.left <= source.right
        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
        )
    }

/**
 * Nulls sort before every non-null value, and the identity check makes two nulls compare equal
 * without reaching compareTo.
 */
internal fun compareNullable(comparable: Comparable<Any?>?, other: Comparable<Any?>?): Int =
    when {
        comparable === other -> 0
        comparable == null -> -1
        other == null -> 1
        else -> comparable.compareTo(other)
    }

/**
 * Each response is keyed by a semantics node id; an entry is skipped when its response, its
 * "android:text" value, the node, the SetTextSubstitution action or that action's handler is
 * missing, so partial responses never throw.
 */
internal fun applyTranslationResponses(captureManager: AndroidContentCaptureManager, responses: LongSparseArray<*>) {
    for (index in 0 until responses.size()) {
        val semanticsNodeId = responses.keyAt(index)
        val response = responses.get(semanticsNodeId) as ViewTranslationResponse? ?: continue
        val translatedText = response.getValue("android:text")?.text ?: continue
        // The long key is narrowed with toInt() to look up the node; a key outside the Int range
        // wraps to a different id.
        val node = captureManager.currentSemanticsNodes[semanticsNodeId.toInt()]?.semanticsNode ?: continue
        val setText = node.unmergedConfig.getOrNull(SemanticsActions.SetTextSubstitution) ?: continue
        val handler = setText.action ?: continue
        handler(AnnotatedString(translatedText.toString()))
    }
}

internal fun ContentType.toAutofillContentTypes(): Array<String> =
    contentHints

/**
 * Below API 31 (S) no distance is tracked, so 0f is returned and callers see an edge that is never
 * stretched.
 */
internal fun EdgeEffect.getEdgeDistance(): Float =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        EdgeEffectCompat.getDistance(this)
    } else {
        0f
    }

/**
 * Reaches the platform method by reflection so that the code also runs where the class is absent;
 * a missing class or method, a failed call, or a result that is not a Set all fall into the catch.
 */
internal fun findEmojiConsistencySet(): Set<*> {
    return try {
        val result = Class.forName("android.text.EmojiConsistency")
            .getMethod("getEmojiConsistencySet")
            .invoke(null)
        if (result == null) {
            Collections.EMPTY_SET
        } else {
            val emojiSet = result as Set<*>
            // The set is returned only when every element is an IntArray; a single element of any
            // other type turns the whole result into the empty set.
            if (emojiSet.all { it is IntArray }) {
                emojiSet
            } else {
                Collections.EMPTY_SET
            }
        }
    } catch (_: Throwable) {
        Collections.EMPTY_SET
    }
}

/**
 * The real parent wins; only a view with no parent falls back to a ViewParent stored under the
 * forced_layout_viewgroup_tag id, and a tag of any other type yields null.
 */
internal fun View.findParentView(): ViewParent? {
    parent?.let { return it }
    val actualParent = getTag(R.id.forced_layout_viewgroup_tag)
    return if (actualParent is ViewParent) actualParent else null
}

/**
 * Caches one wrapper in the holder: it is reused while it still delegates to the same
 * SQLiteDatabase, and is otherwise replaced, so a new database object always gets a new wrapper.
 */
internal fun getOrCreateDatabaseRef(refHolder: Ref.ObjectRef<FrameworkSQLiteDatabase?>, database: SQLiteDatabase): FrameworkSQLiteDatabase {
    val reference = refHolder.element
    if (reference != null && reference.isDelegate(database)) {
        return reference
    }
    return FrameworkSQLiteDatabase(database).also { refHolder.element = it }
}

/**
 * The destination must lie beyond the source in the given direction: for FOCUS_LEFT with source
 * left/right 100/200, a destination spanning 50..150 passes, while one spanning 0..250 fails
 * because its right edge is past both of the source's edges.
 */
internal fun isStrictlyInDirection(direction: Int, source: Rect, destination: Rect): Boolean =
    when (direction) {
        FOCUS_LEFT -> (source.right > destination.right || source.left >= destination.right) &&
            source.left > destination.left
        FOCUS_UP -> (source.bottom > destination.bottom || source.top >= destination.bottom) &&
            source.top > destination.top
        FOCUS_RIGHT -> (source.left < destination.left || source.right <= destination.left) &&
            source.right < destination.right
        FOCUS_DOWN -> (source.top < destination.top || source.bottom <= destination.top) &&
            source.bottom < destination.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
        )
    }

/**
 * A null state prints the same "нет данных" placeholder used by appendSection; Wi-Fi and mobile
 * data have a third "?" form for an unknown value, airplane mode does not.
 */
internal fun LinkState?.describe(): String {
    if (this == null) {
        return "нет данных"
    }

    val airplaneSummary = if (airplaneMode) "авиарежим вкл" else "авиарежим выкл"
    val wifiSummary = when (wifiEnabled) {
        true -> "Wi-Fi вкл"
        false -> "Wi-Fi выкл"
        null -> "Wi-Fi ?"
    }
    val dataSummary = when (dataEnabled) {
        true -> "данные вкл"
        false -> "данные выкл"
        null -> "данные ?"
    }

    return "$airplaneSummary, $wifiSummary, $dataSummary"
}

/**
 * Gap between the source's leading edge and the destination's nearest edge; overlapping rects give
 * a negative raw value that is clamped, e.g. FOCUS_LEFT with source.left = 100 and
 * destination.right = 120 gives 0.
 */
internal fun directionalDistance(direction: Int, source: Rect, destination: Rect): Int {
    val distance = when (direction) {
        FOCUS_LEFT -> source.left - destination.right
        FOCUS_RIGHT -> destination.left - source.right
        FOCUS_UP -> source.top - destination.bottom
        FOCUS_DOWN -> destination.top - source.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
        )
    }
    return maxOf(0, distance)
}

/**
 * Offset between the two centres across the direction of travel, using integer halves: tops 0 and
 * 30 with heights 100 and 41 give centres 50 and 50, so the distance is 0.
 */
internal fun centerPerpendicularDistance(direction: Int, source: Rect, destination: Rect): Int =
    when (direction) {
        FOCUS_LEFT, FOCUS_RIGHT -> abs(
            (source.top + source.height() / 2) - (destination.top + destination.height() / 2),
        )
        FOCUS_UP, FOCUS_DOWN -> abs(
            (source.left + source.width() / 2) - (destination.left + destination.width() / 2),
        )
        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.",
        )
    }

/**
 * Форматирует задержку для вывода: "87 мс" или "—", если значения нет.
 */
internal fun formatLatency(rttMs: Long?): String = if (rttMs != null) "$rttMs мс" else "—"

/**
 * From API 31 the compat call returns how much of the pull the edge actually took; on older
 * versions the pull is applied and the full delta is reported as taken.
 */
internal fun EdgeEffect.pullEdge(deltaDistance: Float, displacement: Float): Float {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return EdgeEffectCompat.onPullDistance(this, deltaDistance, displacement)
    }
    onPull(deltaDistance, displacement)
    return deltaDistance
}

/**
 * Builds a single line: the status phrase for the first failed layer, then each raw probe value,
 * where "?" means the value was not collected and "нет" means a list was collected but empty.
 */
internal fun IpFamilyPath.describePath(): String {
    val status = when (failedLayerReached()) {
        NetworkLayer.INTERFACE -> "нет адреса интерфейса"
        NetworkLayer.DNS -> "DNS не вернул адрес"
        NetworkLayer.ROUTE -> "нет маршрута к адресу"
        NetworkLayer.TCP -> "TCP-соединение не установлено"
        NetworkLayer.TLS -> "TLS-обмен не завершился"
        NetworkLayer.HTTP -> "HTTP-запрос не завершился успешно"
        NetworkLayer.NONE -> "TCP, TLS и HTTP прошли"
        NetworkLayer.UNKNOWN -> "первый пробел неизвестен"
    }

    val confidence = if (failedLayerReached() == NetworkLayer.UNKNOWN) {
        "недостаточно данных"
    } else {
        "этап наблюдался"
    }

    val interfaces = interfaceAddresses?.joinToString(", ")?.ifEmpty { "нет" } ?: "?"
    val resolved = resolvedAddresses?.joinToString(", ")?.ifEmpty { "нет" } ?: "?"
    val route = routeToTarget?.toString() ?: "?"
    val tcp = tcpConnected?.toString() ?: "?"
    val tls = tlsVerified?.toString() ?: "?"
    // An HTTP status code takes priority over the boolean success flag; "?" is shown only when
    // both are null.
    val http = httpStatus ?: httpOk ?: "?"

    return buildString {
        append(status)
        append(" (интерфейс: ")
        append(interfaces)
        append("; DNS: ")
        append(resolved)
        append("; маршрут: ")
        append(route)
        append("; TCP: ")
        append(tcp)
        append("; TLS: ")
        append(tls)
        append("; HTTP: ")
        append(http)
        append("; уверенность: ")
        append(confidence)
        append(')')
    }
}

/**
 * Gathers a snapshot of the active network for the given transport and always returns a
 * ConnectionInfo, never throws for a missing service or network: without a ConnectivityManager or
 * an active network only the transport is filled in and every detail is null.
 */
internal fun buildNetworkSnapshot(context: Context, transport: TransportType): ConnectionInfo {
    val appContext = context.applicationContext
    val connManager =
        appContext.getSystemService(ConnectivityManager::class.java)
            ?: return ConnectionInfo(
                transport = transport,
                underlying = null,
                vpnPackage = null,
                cellular = null,
                wifi = null,
                link = null,
            )
    val activeNetwork = connManager.activeNetwork
        ?: return ConnectionInfo(
            transport = transport,
            underlying = null,
            vpnPackage = null,
            cellular = null,
            wifi = null,
            link = null,
        )
    val activeCaps = connManager.getNetworkCapabilities(activeNetwork)
    val activeLinkProps = connManager.getLinkProperties(activeNetwork)

    // Для VPN ищем нижележащую физическую сеть: по ней определяем транспорт и запрашиваем Wi-Fi.
    // Владелец VPN — по ownerUid активной сети.
    var vpnOwnerPackage: String? = null
    var underlyingTransport: TransportType? = null
    // underlyingTransport is assigned inside the also block, so it stays null when the transport
    // is not VPN or when no physical network qualifies.
    val underlyingNetwork =
        if (transport == TransportType.VPN) {
            findBestNetwork(connManager)?.also { network ->
                underlyingTransport = getTransportType(connManager.getNetworkCapabilities(network))
            }
        } else {
            null
        }

    if (transport == TransportType.VPN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val ownerUid = activeCaps?.ownerUid ?: -1
        // Only a positive uid is resolved to a package name; a missing capability maps to -1 and
        // is skipped, and a lookup failure leaves the package null.
        if (ownerUid > 0) {
            vpnOwnerPackage = runCatching { appContext.packageManager.getNameForUid(ownerUid) }.getOrNull()
        }
    }

    // The underlying transport, when one was found, decides whether cellular or Wi-Fi details are
    // collected, so a VPN over Wi-Fi still gets Wi-Fi details.
    val sourceTransport = underlyingTransport ?: transport
    val netForApis = underlyingNetwork ?: activeNetwork

    // Моб-сигнал: только для мобильной сети, одним вызовом getSignalStrength на нужное SIM.
    val cellular =
        if (sourceTransport == TransportType.CELLULAR) {
            // The whole cellular block sits in runCatching, so an exception anywhere in it yields
            // a null cellular section rather than a partial one.
            runCatching {
                val defaultSubId = SubscriptionManager.getDefaultDataSubscriptionId()
                val activeSubId = defaultSubId.takeIf { it != SubscriptionManager.INVALID_SUBSCRIPTION_ID }
                val baseTelephony = appContext.getSystemService(TelephonyManager::class.java)
                // With no valid default data subscription, the base TelephonyManager is used
                // instead of a subscription-specific one.
                val subTelephony = activeSubId?.let { baseTelephony?.createForSubscriptionId(it) }
                    ?: baseTelephony
                val slot = activeSubId?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }
                    ?.let { SubscriptionManager.getSlotIndex(it).takeIf { s -> s >= 0 } }
                // The SIM operator code is kept only when it has at least 5 characters, so that
                // after the first three there is still something left for mnc; "12345" gives mcc
                // "123" and mnc "45".
                val simOperatorNumeric = subTelephony?.runCatching { simOperator }?.getOrNull()
                    ?.takeIf { it.length >= 5 }
                val cellSignalStrength = runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Only the first reported signal strength is used, so its type alone
                        // decides the radio label and the dBm and level values.
                        subTelephony?.signalStrength?.cellSignalStrengths?.firstOrNull()
                    } else {
                        null
                    }
                }.getOrNull()
                val operatorName = subTelephony?.runCatching { simOperatorName }
                    ?.getOrNull()
                    ?.takeIf { it.isNotBlank() }
                val radioTech = if (cellSignalStrength != null &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ) {
                    when (cellSignalStrength) {
                        is CellSignalStrengthNr -> "5G NR"
                        is CellSignalStrengthLte -> "4G LTE"
                        is CellSignalStrengthWcdma -> "3G WCDMA"
                        is CellSignalStrengthTdscdma -> "3G TD-SCDMA"
                        is CellSignalStrengthCdma -> "CDMA"
                        is CellSignalStrengthGsm -> "2G GSM"
                        else -> null
                    }
                } else {
                    null
                }
                CellularInfo(
                    operator = operatorName,
                    slotIndex = slot,
                    subscriptionId = activeSubId,
                    radio = radioTech,
                    signalDbm = cellSignalStrength?.dbm
                        ?.takeIf { it >= -150 && it < -19 },
                    signalLevel = cellSignalStrength?.level,
                    mcc = simOperatorNumeric?.take(3),
                    mnc = simOperatorNumeric?.drop(3),
                    roaming = subTelephony?.runCatching { isNetworkRoaming }?.getOrNull(),
                )
            }.getOrNull()
        } else {
            null
        }

    // Wi-Fi: стандарт/частота/скорость/RSSI — только для Wi-Fi сети.
    // На API 29+ WifiInfo берём из NetworkCapabilities.getTransportInfo(); если его нет —
    // из WifiManager.getConnectionInfo().
    val wifi =
        if (sourceTransport == TransportType.WIFI) {
            val wifiInfo: WifiInfo? =
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On API 29+ the WifiInfo is read from the capabilities of netForApis,
                        // which is the underlying network under a VPN; if that yields nothing,
                        // WifiManager.connectionInfo is the fallback.
                        val transportInfo = connManager.getNetworkCapabilities(netForApis)?.transportInfo
                        transportInfo as? WifiInfo
                    } else {
                        null
                    }
                    )
                    ?: runCatching { appContext.getSystemService(WifiManager::class.java)?.connectionInfo }.getOrNull()
            wifiInfo?.let { info ->
                val frequencyMhz = info.frequency.takeIf { it > 0 }
                val standard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Maps the reported standard to a generation number; 11ac and 11ad both give
                    // 5, and any other value, or an API below 30, gives null.
                    when (info.wifiStandard) {
                        android.net.wifi.ScanResult.WIFI_STANDARD_11N -> 4
                        android.net.wifi.ScanResult.WIFI_STANDARD_11AC,
                        android.net.wifi.ScanResult.WIFI_STANDARD_11AD -> 5
                        android.net.wifi.ScanResult.WIFI_STANDARD_11AX -> 6
                        android.net.wifi.ScanResult.WIFI_STANDARD_11BE -> 7
                        else -> null
                    }
                } else {
                    null
                }
                val txRate = info.linkSpeed.takeIf { it > 0 }
                // Frequency and link speed must be positive and RSSI must lie from -120 up to but
                // not including 0; values outside these ranges become null.
                val receivedSignalStrength = info.rssi.takeIf { it >= -120 && it < 0 }
                WifiDetails(
                    frequencyMhz = frequencyMhz,
                    standard = standard,
                    linkSpeedMbps = txRate,
                    rssiDbm = receivedSignalStrength,
                )
            }
        } else {
            null
        }

    // Детали канала/адреса — берём с активной сети.
    val link =
        if (activeCaps != null || activeLinkProps != null) {
            LinkDetails(
                interfaceName = activeLinkProps?.interfaceName,
                addresses =
                    activeLinkProps
                        ?.linkAddresses
                        ?.orEmpty()
                        .orEmpty()
                        .map { link -> "${link.address.hostAddress?.substringBefore('%').orEmpty()}/${link.prefixLength}" },
                dnsServers = activeLinkProps
                    ?.dnsServers
                    .orEmpty()
                    .orEmpty()
                    .mapNotNull { address -> address.hostAddress?.substringBefore('%') },
                privateDns =
                    if (activeLinkProps != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // An explicit private DNS host name is shown as is; an active private DNS
                        // without a name is reported as "auto"; otherwise null.
                        when {
                            activeLinkProps.privateDnsServerName != null ->
                                activeLinkProps.privateDnsServerName

                            activeLinkProps.isPrivateDnsActive -> "auto"
                            else -> null
                        }
                    } else {
                        null
                    },
                mtu =
                    (
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // The MTU from LinkProperties, available on API 29+, is preferred;
                            // when it is missing or not positive, the kernel interface of the same
                            // name is asked, and a failed lookup gives null.
                            activeLinkProps?.mtu?.takeIf { it > 0 }
                        } else {
                            null
                        }
                            ?: activeLinkProps?.interfaceName?.let { interfaceName ->
                                runCatching { NetworkInterface.getByName(interfaceName)?.mtu?.takeIf { it > 0 } }.getOrNull()
                            }
                        ),
                validated = activeCaps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                captivePortal = activeCaps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL),
                metered = activeCaps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)?.not(),
                downKbps = activeCaps?.linkDownstreamBandwidthKbps?.takeIf { it > 0 },
                upKbps = activeCaps?.linkUpstreamBandwidthKbps?.takeIf { it > 0 },
            )
        } else {
            null
        }

    return ConnectionInfo(
        transport = transport,
        underlying = underlyingTransport,
        vpnPackage = vpnOwnerPackage,
        cellular = cellular,
        wifi = wifi,
        link = link,
    )
}

/**
 * Sets every slot from fromIndex inclusive to toIndex exclusive to null; an empty or reversed
 * range changes nothing.
 */
internal fun <E> Array<E?>.resetRange(fromIndex: Int, toIndex: Int) {
    for (index in fromIndex until toIndex) {
        this[index] = null
    }
}

/**
 * Produces the report as text lines in a fixed order: summary, transport and VPN, external
 * addresses, route split, DNS leak verdict, IPv6, probe paths, portal, and then raw details and
 * errors.
 */
internal fun buildReportLines(report: TechReport): List<String> = buildList {
    val checkedAt = report.startedAt
    val russianIp = report.russianIp
    val foreignIp = report.foreignIp
    val systemCaptivePortal = report.captiveFlag
    val portalHttpCode = report.captiveStatus
    val localIpv6 = report.localIpv6
    val externalIpv6 = report.externalIpv6
    add(
        "Проверены: " + TimestampFormat.formatTimestamp(checkedAt) +
            ", длительность " + report.durationMs +
            " мс, трафик " + report.bytesUsed + " байт",
    )
    val mainTransport = report.transport
    val underlyingSuffix = report.underlying?.let { ", нижний " + it.key }
    add("Транспорт: " + mainTransport.key + (underlyingSuffix ?: ""))
    // "поднят, но не сеть по умолчанию" covers a VPN that exists while another network is the
    // default.
    val vpnState = if (mainTransport == TransportType.VPN) {
        val ownerSuffix = report.vpnPackage?.let { " ($it)" }
        "включён" + (ownerSuffix ?: "")
    } else if (report.anyVpn) {
        "поднят, но не сеть по умолчанию"
    } else {
        "выключен"
    }
    add("VPN: $vpnState")
    if (foreignIp != null) {
        val country = foreignIp.country
        val geoSource = foreignIp.geoSource
        val countryText = if (country != null) country + (geoSource?.let { " (" + it.label + ")" } ?: "") else "—"
        val details = listOfNotNull(foreignIp.city, foreignIp.org).joinToString(", ")
            .takeIf { !it.isBlank() }
        val detailsSuffix = details?.let { ", $it" }
        add("Внешний адрес (зарубежные): " + foreignIp.ip + " " + countryText + (detailsSuffix ?: ""))
    }
    if (russianIp != null) {
        add("Внешний адрес (российские): $russianIp")
    }
    // Routing is judged only when both external addresses are known: the same IP from both kinds
    // of service means SINGLE, different IPs mean SPLIT.
    val bypassMode = if (russianIp != null && foreignIp != null) {
        if (russianIp == foreignIp.ip) BypassMode.SINGLE else BypassMode.SPLIT
    } else {
        BypassMode.UNKNOWN
    }
    when (bypassMode) {
        BypassMode.SINGLE -> add("Маршруты: единый адрес")
        BypassMode.SPLIT -> add("Маршруты: разделены (у российских и зарубежных разные адреса)")
        BypassMode.UNKNOWN -> add("Маршруты: неизвестно")
    }
    // The verdict is matched by ordinal, so the three texts rely on the order of the verdict's
    // constants; any other ordinal throws.
    val dnsLeakText = when (DnsLeakRule.dnsLeakVerdict(report).ordinal) {
        0 -> "нет (резолверы в стране выхода)"
        1 -> "есть (страны резолверов и выхода различаются)"
        2 -> "неизвестно"
        else -> throw NoWhenBranchMatchedException()
    }
    add("Утечка DNS: $dnsLeakText")
    // An external IPv6 address means it works; local addresses alone mean LOCAL_ONLY, even when no
    // external check was made.
    val ipv6Status = if (externalIpv6 != null) {
        Ipv6Status.WORKS
    } else if (localIpv6.isNotEmpty()) {
        Ipv6Status.LOCAL_ONLY
    } else {
        Ipv6Status.ABSENT
    }
    val ipv6Text = when (ipv6Status) {
        Ipv6Status.WORKS -> "работает ($externalIpv6)"
        Ipv6Status.LOCAL_ONLY -> "адрес есть, внешний узел не подтвердил доступ"
        Ipv6Status.ABSENT -> "нет"
    }
    add("IPv6: $ipv6Text")
    val ipv4Path = report.ipv4Path
    if (ipv4Path != null) {
        add("Путь IPv4 до ipv4-internet.yandex.net: " + ipv4Path.describePath())
    }
    val ipv6Path = report.ipv6Path
    if (ipv6Path != null) {
        add("Путь IPv6 до ipv6-internet.yandex.net: " + ipv6Path.describePath())
    }
    // A system portal flag of true decides on its own; otherwise a portal is assumed for any HTTP
    // code other than 204, for example 302 gives "есть (HTTP 302)", and with no code the result is
    // unknown.
    val portalDetected: Boolean? = if (systemCaptivePortal == true) {
        true
    } else if (portalHttpCode == null) {
        null
    } else {
        portalHttpCode != 204
    }
    val portalText = when (portalDetected) {
        // When only the system flag detected the portal, the HTTP code can be null and is printed
        // as "?".
        true -> "есть (HTTP ${portalHttpCode ?: "?"})"
        false -> "нет (HTTP ${portalHttpCode ?: "?"})"
        null -> "неизвестно"
    }
    add("Портал: $portalText")
    val dnsLeak = report.dnsLeak
    if (dnsLeak != null) {
        val exit = dnsLeak.exit
        val exitAddress = exit?.ip ?: "—"
        val exitCountry = exit?.country
        // A missing exit prints "—" for the address and nothing for the country, leaving a
        // trailing space.
        add("DNS-утечка: выход " + exitAddress + " " + (exitCountry ?: ""))
        for (resolver in dnsLeak.resolvers) {
            add(
                "  резолвер: " + resolver.ip + " " +
                    listOfNotNull(resolver.country, resolver.org).joinToString(", "),
            )
        }
        val serviceOutput = dnsLeak.conclusion
        if (serviceOutput != null) {
            add("  вывод сервиса: $serviceOutput")
        }
    }
    val akamaiResolver = report.akamaiResolver
    if (akamaiResolver != null) {
        add("Резолвер глазами Akamai: $akamaiResolver")
    }
    if (report.networkDns.isNotEmpty()) {
        add("DNS сети: " + report.networkDns.joinToString(", "))
    }
    val privateDns = report.privateDns
    if (privateDns != null) {
        add("Частный DNS: $privateDns")
    }
    if (externalIpv6 != null) {
        add("Внешний IPv6: $externalIpv6")
    }
    if (localIpv6.isNotEmpty()) {
        add("Локальные IPv6: " + report.localIpv6.joinToString(", "))
    }
    if (portalHttpCode != null) {
        add("Портал авторизации: HTTP $portalHttpCode")
    }
    val systemValidated = report.validated
    if (systemValidated != null) {
        add("Система считает сеть проверенной: $systemValidated")
    }
    if (systemCaptivePortal != null) {
        add("Флаг портала системы: $systemCaptivePortal")
    }
    val interfaceMtu = report.interfaceMtu
    if (interfaceMtu != null) {
        add("MTU интерфейса: ${interfaceMtu.toInt()}")
    }
    val pathMtu = report.pathMtu
    if (pathMtu != null) {
        add("MTU пути: ${pathMtu.toInt()}")
    }
    // Each recorded failure becomes its own line, in the iteration order of the errors collection.
    for ((key, value) in report.errors) {
        add("Не удалось ($key): $value")
    }
}

/**
 * Returns null only for missing capabilities; USB is checked only from API 31, and the flags are
 * passed to TransportType.classify with false as the first argument.
 */
internal fun getTransportType(capabilities: NetworkCapabilities?): TransportType? {
    if (capabilities == null) {
        return null
    }
    val wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    val cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    val ethernet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    val bluetooth = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    val usb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)
    return TransportType.classify(false, wifi, cellular, ethernet, bluetooth, usb)
}

/**
 * Picks the preferred non-VPN network with internet access and a known transport, and returns null
 * when none qualifies or when any step throws.
 */
internal fun findBestNetwork(manager: ConnectivityManager): Network? =
    runCatching {
        manager.allNetworks
            .mapNotNull { network ->
                manager.getNetworkCapabilities(network)?.let { capabilities -> network to capabilities }
            }
            .filter { (_, capabilities) ->
                !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    getTransportType(capabilities) != TransportType.UNKNOWN
            }
            // меньший ранг лучше: проверенная сеть и предпочтительный транспорт
            .minByOrNull { (_, capabilities) ->
                val validationPenalty =
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) 0 else 10
                // Lower rank wins: a validated Wi-Fi or Ethernet network ranks 0, a validated
                // cellular network 1, and an unvalidated cellular network 11, so any validated
                // network beats every unvalidated one; on a tie the first in allNetworks order is
                // kept.
                validationPenalty + when (getTransportType(capabilities)) {
                    TransportType.WIFI, TransportType.ETHERNET -> 0
                    TransportType.CELLULAR -> 1
                    TransportType.USB -> 2
                    else -> 3
                }
            }
            ?.first
    }.getOrNull()
