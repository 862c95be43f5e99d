/*
 * Converts network check reports and network change events to single JSON lines and back. Encoding
 * builds JsonObjectWriter trees and passes nullable fields through putOpt. Decoding wraps the
 * parsed JsonObject in JsonObjectReader and reads optional keys through the opt helpers, which
 * turn a missing key or a JSON null into Kotlin null. Reports and events share the connection
 * section through encodeConnection and decodeConnection. The parse functions return null on bad
 * input instead of throwing. parseEvent also accepts the older pipe-separated event lines.
 */
package app.valtalio

import app.json.JsonArrayReader
import app.json.JsonObjectReader
import app.json.JsonObjectWriter
import app.jsonext.JsonValues
import app.netcheck.report.ChangeKind
import app.netcheck.report.CellularInfo
import app.netcheck.report.ConnectionInfo
import app.netcheck.report.LinkDetails
import app.netcheck.report.LinkState
import app.netcheck.report.MechanismInfo
import app.netcheck.report.NetEvent
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbeKind
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import app.netcheck.report.ProbeTiming
import app.netcheck.report.TierScore
import app.netcheck.report.TransportType
import app.netcheck.report.Verdict
import app.netcheck.report.WifiDetails
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Кодек строк отчётов ([Verdict]) и событий ([NetEvent]) в JSON и обратно. */
object ReportCodec {

    /** Разбирает текст как JSON-объект; иначе кидает. */
    private fun parseJsonObject(text: String): JsonObject =
        Json.parseToJsonElement(text) as? JsonObject ?: throw IllegalArgumentException("not a JSON object")

    /** Строка отчёта → [Verdict], или `null`, если строка не распарсилась. */
    fun parseReport(line: String): Verdict? = runCatching {
        // A line that is not a JSON object throws here, and runCatching turns that into a null
        // result.
        val o = JsonObjectReader(parseJsonObject(line.trim()))
        // runCatching is inline, so the return null inside the arguments exits parseReport
        // directly when mode is unknown. Tiers and probes with an unknown key are dropped one by
        // one through mapNotNull and do not reject the whole report. A missing radios object
        // becomes LinkState.EMPTY, and an unknown mech key becomes a null mechanism.
        Verdict(
            mode = NetworkMode.fromKey(o.getString("mode", "")) ?: return null,
            profileId = o.getString("profile", ""),
            tierId = o.optString("tier"),
            transport = TransportType.fromKey(o.getString("transport", "")),
            checkedAt = o.getAt(),
            durationMs = o.getLong("duration"),
            tierScores = o.getArray("tiers").toObjectList().mapNotNull { decodeTier(it) },
            results = o.getArray("probes").toObjectList().mapNotNull { decodeProbe(it) },
            ladderAnomaly = o.getBoolean("anomaly"),
            link = o.getObject("radios")?.let { v ->
                LinkState(
                    airplaneMode = v.getBoolean("airplane"),
                    wifiEnabled = v.optBoolean("wifi"),
                    dataEnabled = v.optBoolean("data"),
                )
            } ?: LinkState.EMPTY,
            simLabel = o.optString("sim"),
            personalIds = o.getArray("personal").toStringList().toSet(),
            connection = o.getObject("conn")?.let { decodeConnection(it) },
            mechanism = o.optString("mech")?.let { key -> MechanismInfo.entries.firstOrNull { it.key == key } },
            standaloneIds = o.getArray("standalone").toStringList().toSet(),
        )
    }.getOrNull()

    /**
     * Arguments go as value first, then key. The cell, wifi and link sub-objects are built only
     * when that part of ConnectionInfo is non-null.
     */
    fun encodeConnection(e: ConnectionInfo): JsonObjectWriter = JsonObjectWriter().apply {
        put(e.transport.key, "transport")
        putOpt(e.underlying?.key, "under")
        putOpt(e.vpnPackage, "vpnPkg")
        putOpt(e.cellular?.let { c ->
            JsonObjectWriter().apply {
                putOpt(c.operator, "op")
                putOpt(c.slotIndex, "slot")
                putOpt(c.subscriptionId, "sub")
                putOpt(c.radio, "radio")
                putOpt(c.signalDbm, "dbm")
                putOpt(c.signalLevel, "level")
                putOpt(c.mcc, "mcc")
                putOpt(c.mnc, "mnc")
                putOpt(c.roaming, "roaming")
            }
        }, "cell")
        putOpt(e.wifi?.let { w ->
            JsonObjectWriter().apply {
                putOpt(w.frequencyMhz, "freq")
                putOpt(w.standard, "std")
                putOpt(w.linkSpeedMbps, "speed")
                putOpt(w.rssiDbm, "rssi")
            }
        }, "wifi")
        putOpt(e.link?.let { l ->
            JsonObjectWriter().apply {
                putOpt(l.interfaceName, "if")
                // The address and DNS lists are written even when empty, and decoding reads an
                // empty or missing array back as an empty list.
                put(l.addresses, "addr")
                put(l.dnsServers, "dns")
                putOpt(l.privateDns, "pdns")
                putOpt(l.mtu, "mtu")
                putOpt(l.validated, "validated")
                putOpt(l.captivePortal, "captive")
                putOpt(l.metered, "metered")
                putOpt(l.downKbps, "down")
                putOpt(l.upKbps, "up")
            }
        }, "link")
    }

    fun decodeConnection(o: JsonObjectReader): ConnectionInfo {
        val cell = o.getObject("cell")?.let { c ->
            CellularInfo(
                operator = c.optString("op"),
                slotIndex = c.optInt("slot"),
                subscriptionId = c.optInt("sub"),
                radio = c.optString("radio"),
                signalDbm = c.optInt("dbm"),
                signalLevel = c.optInt("level"),
                mcc = c.optString("mcc"),
                mnc = c.optString("mnc"),
                roaming = c.optBoolean("roaming"),
            )
        }
        val wifi = o.getObject("wifi")?.let { w ->
            WifiDetails(
                frequencyMhz = w.optInt("freq"),
                standard = w.optInt("std"),
                linkSpeedMbps = w.optInt("speed"),
                rssiDbm = w.optInt("rssi"),
            )
        }
        val link = o.getObject("link")?.let { l ->
            LinkDetails(
                interfaceName = l.optString("if"),
                addresses = l.getArray("addr").toStringList(),
                dnsServers = l.getArray("dns").toStringList(),
                privateDns = l.optString("pdns"),
                mtu = l.optInt("mtu"),
                validated = l.optBoolean("validated"),
                captivePortal = l.optBoolean("captive"),
                metered = l.optBoolean("metered"),
                downKbps = l.optInt("down"),
                upKbps = l.optInt("up"),
            )
        }
        return ConnectionInfo(
            transport = TransportType.fromKey(o.getString("transport", "")),
            underlying = o.optString("under")?.let { TransportType.fromKey(it) },
            vpnPackage = o.optString("vpnPkg"),
            cellular = cell,
            wifi = wifi,
            link = link,
        )
    }

    fun JsonArrayReader?.toObjectList(): List<JsonObjectReader> {
        if (this == null) return emptyList()
        // Items for which getObjectAt gives null are skipped, so the result can be shorter than
        // getItemCount.
        return (0 until getItemCount()).mapNotNull { getObjectAt(it) }
    }

    fun JsonArrayReader?.toStringList(): List<String> {
        if (this == null) return emptyList()
        // Empty entries are filtered out, so ["a","","b"] becomes [a, b].
        return (0 until getItemCount()).map { JsonArrayReader.textAt(this, it) }.filter { it.isNotEmpty() }
    }

    /**
     * A missing key, a JSON null and an empty string all give null. This matches putOpt writing
     * nothing for null.
     */
    fun JsonObjectReader.optString(key: String): String? =
        if (key in map && !isNull(key)) getString(key, "").ifEmpty { null } else null

    fun JsonObjectReader.optInt(key: String): Int? =
        if (key in map && !isNull(key)) getInt(key) else null

    fun JsonObjectReader.optBoolean(key: String): Boolean? =
        if (key in map && !isNull(key)) getBoolean(key) else null

    /** Только `at` строки отчёта — поля времени, без разбора всего прогона. */
    fun parseAt(line: String): Long? = runCatching {
        // This reads the raw JsonObject, so only at is examined and the tiers and probes are never
        // decoded. A missing or non-numeric at throws, and the whole result becomes null.
        val o = parseJsonObject(line.trim())
        JsonValues.longOrNull(o["at"]) ?: throw IllegalArgumentException("at is not a number")
    }.getOrNull()

    /**
     * Returns null for an unknown mode, and the caller then drops the tier.
     */
    fun decodeTier(o: JsonObjectReader): TierScore? {
        val mode = NetworkMode.fromKey(o.getString("mode", ""))
            ?: return null
        return TierScore(
            id = o.getString("id", ""),
            mode = mode,
            title = o.getString("title", ""),
            passed = o.getInt("passed"),
            total = o.getInt("total"),
            minPassRatio = JsonValues.doubleOrNull(o.map["min"]) ?: 0.5,
        )
    }

    fun decodeProbe(o: JsonObjectReader): ProbeResult? {
        // Outcome is matched on its key string. An unknown outcome rejects this probe only.
        val outcome = ProbeOutcome.entries.firstOrNull {
            it.key == o.getString("outcome", "")
        } ?: return null
        // Timing stays null unless at least one of the three phases was stored. Writing it back
        // then emits none of dnsMs, connMs or respMs, so the line comes out the same.
        val timing = ProbeTiming(
            dnsMs = o.optLong("dnsMs"),
            connectMs = o.optLong("connMs"),
            responseMs = o.optLong("respMs"),
        ).takeIf { it.dnsMs != null || it.connectMs != null || it.responseMs != null }
        return ProbeResult(
            spec = ProbeSpec(
                id = o.getString("id", ""),
                title = o.getString("title", ""),
                target = o.getString("target", ""),
                kind = ProbeKind.fromKey(o.getString("kind", "")) ?: ProbeKind.HTTPS,
            ),
            outcome = outcome,
            httpStatus = o.optInt("status"),
            latencyMs = o.getLong("ms"),
            detail = o.optString("detail"),
            timing = timing,
            tlsVersion = o.optString("tls"),
        )
    }

    fun JsonObjectReader.optLong(key: String): Long? =
        if (key in map && !isNull(key)) getLong(key) else null

    /** Одна строка отчёта, формат `v` 2. */
    fun encodeReport(v: Verdict): String {
        val line = JsonObjectWriter().apply {
            // The format number is written, but parseReport does not read v.
            put(2, "v")
            put(v.checkedAt, "at")
            put(v.mode.key, "mode")
            put(v.profileId, "profile")
            putOpt(v.tierId, "tier")
            put(v.transport.key, "transport")
            put(v.durationMs, "duration")
            put(v.ladderAnomaly, "anomaly")
            putOpt(v.simLabel, "sim")
            put(
                JsonObjectWriter().apply {
                    put(v.link.airplaneMode, "airplane")
                    putOpt(v.link.wifiEnabled, "wifi")
                    putOpt(v.link.dataEnabled, "data")
                },
                "radios",
            )
            put(
                v.tierScores.map { p ->
                    JsonObjectWriter().apply {
                        put(p.id, "id")
                        put(p.mode.key, "mode")
                        put(p.title, "title")
                        put(p.passed, "passed")
                        put(p.total, "total")
                        put(p.minPassRatio, "min")
                    }
                },
                "tiers",
            )
            put(
                v.results.map { r ->
                    JsonObjectWriter().apply {
                        put(r.spec.id, "id")
                        put(r.spec.title, "title")
                        put(r.spec.target, "target")
                        put(r.spec.kind.key, "kind")
                        put(r.outcome.key, "outcome")
                        putOpt(r.httpStatus, "status")
                        put(r.latencyMs, "ms")
                        putOpt(r.detail, "detail")
                        putOpt(r.tlsVersion, "tls")
                        putOpt(r.timing?.dnsMs, "dnsMs")
                        putOpt(r.timing?.connectMs, "connMs")
                        putOpt(r.timing?.responseMs, "respMs")
                    }
                },
                "probes",
            )
            // The set goes out as a list in its iteration order, and parseReport turns it back
            // into a set.
            put(v.personalIds.toList(), "personal")
            putOpt(v.connection?.let { encodeConnection(it) }, "conn")
            putOpt(v.mechanism?.key, "mech")
            // standalone пишется только непустым.
            putOpt(v.standaloneIds.takeIf { it.isNotEmpty() }?.toList(), "standalone")
        }
        return line.toString()
    }

    /** Одна строка событий, формат `v` 2. */
    fun encodeEvent(e: NetEvent): String {
        // LinkedHashMap keeps insertion order, so v, at and type lead every event line.
        val map = LinkedHashMap<String, JsonElement>()
        map["v"] = JsonValues.toJsonElement(2)
        map["at"] = JsonValues.toJsonElement(e.at)
        map["type"] = JsonValues.toJsonElement(e.type.key)
        val value = e.value
        if (value == null) {
            map.remove("value")
        } else {
            map["value"] = JsonValues.toJsonElement(value)
        }
        // label is left out entirely when it is null.
        e.label?.let { map["label"] = JsonValues.toJsonElement(it) }
        // Ключа conn нет, если контекста сети нет.
        e.connection?.let { encodeConnection(it) }?.let { map["conn"] = JsonValues.toJsonElement(it) }
        return JsonObject(map).toString()
    }

    /**
     * Строка событий → [NetEvent]: JSON-объект или старый формат `at|type|value|label`.
     * null — мусор/обрезанный хвост.
     */
    fun parseEvent(line: String): NetEvent? {
        val s = line.trim()
        // Blank lines, such as a trailing newline at the end of a log, give null.
        if (s.isEmpty()) return null
        if (s.startsWith("{")) {
            return runCatching {
                val o = JsonObjectReader(parseJsonObject(s))
                // The return null calls pass through the inline runCatching and leave parseEvent.
                // An unknown type or a blank value rejects the line.
                val type = ChangeKind.fromKey(o.getString("type", "")) ?: return null
                val value = o.getString("value", "").takeIf { it.isNotBlank() } ?: return null
                NetEvent(
                    at = o.getAt(),
                    type = type,
                    value = value,
                    label = o.optString("label").takeIf { type != ChangeKind.TRANSPORT },
                    connection = o.getObject("conn")?.let { decodeConnection(it) },
                )
            }.getOrNull()
        }
        // Старый формат: поля через "|".
        val parts = s.split("|")
        // Fewer than three fields means a truncated line. For example "5|k|v", with k a ChangeKind
        // key, gives at 5, value "v", no label and no connection.
        if (parts.size < 3) return null
        // A non-numeric timestamp rejects the line instead of defaulting.
        val at = parts[0].toLongOrNull() ?: return null
        val type = ChangeKind.fromKey(parts[1]) ?: return null
        val value = parts[2].takeIf { it.isNotBlank() } ?: return null
        return NetEvent(
            at = at,
            type = type,
            value = value,
            label = parts.getOrNull(3)?.takeIf {
                // Parts after the fourth are ignored, so a label containing "|" keeps only its
                // first segment.
                it.isNotBlank() && type != ChangeKind.TRANSPORT
            },
        )
    }
}
