/*
 * Runs one of several reads of the app monitor's event log and history store, chosen by kind. It
 * returns raw entries, a combined file size, mapped lines, or a three-file export bundle. For the
 * bundle, events are loaded first and their timestamps pick which stored checks are read. Events
 * and checks are then formatted as CSV through AppUtils.toCsv and history as JSON lines, and each
 * result is encoded to UTF-8. The files behind eventLog are only touched while holding eventLog's
 * monitor; history is loaded outside that lock.
 */
package app.category

import app.netcheck.report.Verdict
import app.netmode.HistoryEntry
import app.netmode.HistoryStore
import app.netmode.KindComparator
import app.valtalio.ReportCodec
import app.ui.helpers.AppUtils
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.NetModeApp
import report.EventLine

/**
 * kind selects the job. 0 returns the raw event entries. 1 returns the combined file size. 2
 * builds the export bundle. 3 returns event lines. Any other id returns history lines.
 */
class ExportJournalCoroutine(
    val app: NetModeApp,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> return app.monitor.eventLog.getEntries()
            1 -> {
                val eventLog = app.monitor.eventLog
                // Both sizes are read under eventLog's monitor, so no other block synchronized on
                // eventLog runs between them. A missing file counts as 0, so with neither file
                // present the result is 0.
                val size = synchronized(eventLog) {
                    (if (eventLog.eventsFile.exists()) eventLog.eventsFile.length() else 0L) +
                        (if (eventLog.checksFile.exists()) eventLog.checksFile.length() else 0L)
                }
                return size
            }
            2 -> {
                val events = app.monitor.eventLog.getEntries()
                val monitor = app.monitor
                // Exact timestamps of the loaded events form the filter set: a check line is kept
                // only if its parsed time equals some event's at.
                val eventTimes = events.map { it.at }.toSet()
                val eventLog = monitor.eventLog
                val checks: List<Verdict?> = synchronized(eventLog) {
                    try {
                        // With no events, or no checks file, the file is never read and checks is
                        // empty.
                        if (eventLog.checksFile.exists() && eventTimes.isNotEmpty()) {
                            // Lines that parseReport cannot parse are dropped. Checks that share a
                            // checkedAt collapse to the last one kept by associateBy, and the rest
                            // are then sorted with KindComparator(1).
                            HistoryStore.readTail(eventLog.checksFile, 1048576L)
                                .asSequence()
                                .filter { ReportCodec.parseAt(it) in eventTimes }
                                .mapNotNull(ReportCodec::parseReport)
                                .associateBy { it.checkedAt }
                                .values
                                .sortedWith(KindComparator(1))
                        } else {
                            emptyList()
                        }
                    } catch (e: Throwable) {
                        emptyList()
                    }
                }
                // Each stored history item is copied into a HistoryEntry with the same at, mode,
                // transport and profileId.
                val history = app.monitor.store.loadHistory().map { HistoryEntry(it.at, it.mode, it.transport, it.profileId) }

                // This list fixes the column order of events.csv. Each row map uses only these
                // keys and leaves a key out when the event has no value for it.
                val eventHeaders = listOf(
                    "at", "type", "value", "label", "transport", "operator",
                    "sim_slot", "radio", "mcc", "mnc", "vpn", "interface", "addresses", "dns", "mtu"
                )
                // One row per event; every optional field is put only when its source is non-null,
                // and network fields only when the event has a connection.
                val eventRows: List<Map<String, Any?>> = events.map { event ->
                    val network = event.connection
                    buildMap<String, Any?> {
                        put("at", event.at)
                        put("type", event.type.key)
                        put("value", event.value)
                        val label = event.label
                        if (label != null) {
                            put("label", label)
                        }
                        if (network != null) {
                            put("transport", network.transport.key)
                            val cellular = network.cellular
                            if (cellular != null) {
                                val operator = cellular.operator
                                if (operator != null) {
                                    put("operator", operator)
                                }
                                val simSlot = cellular.slotIndex
                                if (simSlot != null) {
                                    // slotIndex is written one-based: slot index 0 becomes
                                    // sim_slot 1.
                                    put("sim_slot", simSlot + 1)
                                }
                                val radio = cellular.radio
                                if (radio != null) {
                                    put("radio", radio)
                                }
                                val mcc = cellular.mcc
                                if (mcc != null) {
                                    put("mcc", mcc)
                                    // mnc is written only together with mcc, as an empty string
                                    // when mnc is null, so a row with an mcc always has an mnc
                                    // value too.
                                    put("mnc", cellular.mnc ?: "")
                                }
                            }
                            if (network.isVpn) {
                                // A VPN connection with no known package is written as "yes".
                                put("vpn", network.vpnPackage ?: "yes")
                            }
                            val link = network.link
                            if (link != null) {
                                val interfaceName = link.interfaceName
                                if (interfaceName != null) {
                                    put("interface", interfaceName)
                                }
                                if (link.addresses.isNotEmpty()) {
                                    put("addresses", link.addresses.joinToString(" "))
                                }
                                if (link.dnsServers.isNotEmpty()) {
                                    put("dns", link.dnsServers.joinToString(" "))
                                }
                                val mtu = link.mtu
                                if (mtu != null) {
                                    put("mtu", mtu)
                                }
                            }
                        }
                    }
                }
                val eventsCsv = AppUtils.toCsv(eventHeaders, eventRows)

                // One row per probe, each carrying the fields of its check.
                val checkRows: List<Map<String, Any?>> = checks.toMutableList().flatMap { verdict ->
                    if (verdict == null) {
                        emptyList<Map<String, Any?>>()
                    } else {
                        // These four fields are copied onto every probe row of the check. A check
                        // with three probe results yields three rows sharing them; a check with no
                        // results yields none.
                        val common = listOf<Pair<String, Any?>>(
                            "mode" to verdict.mode.key,
                            "profile" to verdict.profileId,
                            "transport" to verdict.transport.key,
                            "duration_ms" to verdict.durationMs
                        )
                        verdict.results.map { probe ->
                            buildMap<String, Any?> {
                                // at is the check's time, shared by all its probes, not a
                                // per-probe time.
                                put("at", verdict.checkedAt)
                                for ((key, value) in common) {
                                    put(key, value)
                                }
                                val spec = probe.spec
                                put("probe_id", spec.id)
                                put("probe_title", spec.title)
                                put("probe_target", spec.target)
                                put("outcome", probe.outcome.key)
                                val httpStatus = probe.httpStatus
                                if (httpStatus != null) {
                                    put("http_status", httpStatus)
                                }
                                // latency_ms is always put, unlike the optional fields around it.
                                put("latency_ms", probe.latencyMs)
                                val tls = probe.tlsVersion
                                if (tls != null) {
                                    put("tls", tls)
                                }
                                val detail = probe.detail
                                if (detail != null) {
                                    put("detail", detail)
                                }
                            }
                        }
                    }
                }
                // Column order of checks.csv; the rows' keys are a subset of these headers.
                val checksCsv = AppUtils.toCsv(
                    listOf(
                        "at", "mode", "profile", "transport", "duration_ms",
                        "probe_id", "probe_title", "probe_target", "outcome", "http_status", "latency_ms", "tls",
                        "detail"
                    ),
                    checkRows
                )

                // Each history entry becomes one JSON object per line. String fields go through
                // AppUtils.escapeJson, and at is written as a bare number. Empty history gives an
                // empty string.
                val historyJsonl = buildString {
                    for (line in history) {
                        val mode = AppUtils.escapeJson(line.mode.key)
                        val transport = AppUtils.escapeJson(line.transport.key)
                        val profile = AppUtils.escapeJson(line.profileId)
                        append("{\"at\":${line.at},\"mode\":\"$mode\",\"transport\":\"$transport\",\"profile\":\"$profile\"}")
                        append('\n')
                    }
                }

                // File names are paired with UTF-8 bytes in a fixed order: events, checks, then
                // history.
                return listOf(
                    "events.csv" to eventsCsv.toByteArray(Charsets.UTF_8),
                    "checks.csv" to checksCsv.toByteArray(Charsets.UTF_8),
                    "history.jsonl" to historyJsonl.toByteArray(Charsets.UTF_8)
                )
            }
            // Kind 3 keeps only at, type key, value and label of each event.
            3 -> return app.monitor.eventLog.getEntries().map { EventLine(it.at, it.type.key, it.value, it.label) }
            else -> return app.monitor.store.loadHistory().map { HistoryEntry(it.at, it.mode, it.transport, it.profileId) }
        }
    }
}
