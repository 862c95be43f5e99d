/*
 * Exercises the history codec. A verdict or network event is encoded to one line and parsed back
 * to an equal value. Damaged and legacy lines show which parts survive parsing. The fixtures fill
 * as many fields as they can so the round trip covers them.
 */
package app.valtalio

import app.netcheck.report.CellularInfo
import app.netcheck.report.ChangeKind
import app.netcheck.report.ConnectionInfo
import app.netcheck.report.LinkDetails
import app.netcheck.report.LinkState
import app.netcheck.report.MechanismInfo
import app.netcheck.report.NetEvent
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import app.netcheck.report.ProbeTiming
import app.netcheck.report.TierScore
import app.netcheck.report.TransportType
import app.netcheck.report.Verdict
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReportCodecTest {
    private val connection = ConnectionInfo(
        TransportType.CELLULAR, null, null, CellularInfo("MTS", 0, 1, "LTE", -90, 3, "250", "01", false), null,
        LinkDetails("rmnet0", listOf("10.0.0.2"), listOf("10.0.0.1"), null, 1500, true, false, true, 1000, 500),
    )
    /**
     * One tier score and two probe results. The second leaves its trailing arguments to their
     * defaults, so both shapes are round-tripped.
     */
    private val verdict = Verdict(
        NetworkMode.NATIONAL, "ru", "national", TransportType.CELLULAR, 1_700_000_000_000, 1234,
        listOf(TierScore("national", NetworkMode.NATIONAL, "РФ", 3, 4, 0.5)),
        listOf(
            ProbeResult(ProbeSpec("rbc", "РБК", "https://www.rbc.ru/"), ProbeOutcome.REACHABLE, 200, 80, null, ProbeTiming(10, 30, 40), "1.3"),
            ProbeResult(ProbeSpec("x", "X", "https://x.com/"), ProbeOutcome.TLS_RESET, null, 300, "reset"),
        ),
        false, LinkState(false, true, null), "MTS", setOf("x"), connection, MechanismInfo.NETWORK, emptySet(),
    )

    @Test
    fun reportRoundTrips() {
        val line = ReportCodec.encodeReport(verdict)
        assertEquals(verdict, ReportCodec.parseReport(line))
        // parseAt reads the check time from the encoded line.
        assertEquals(verdict.checkedAt, ReportCodec.parseAt(line))
    }

    @Test
    fun unknownModeDropsTheLineUnknownTierModeOrOutcomeOnlyTheItem() {
        val line = ReportCodec.encodeReport(verdict)
        // The key after "mode" singles out the verdict's own mode; an unknown value there rejects
        // the whole line.
        assertNull(ReportCodec.parseReport(line.replace("\"mode\":\"national\",\"profile\"", "\"mode\":\"sideways\",\"profile\"")))
        val partial = ReportCodec.parseReport(
            line.replace("\"mode\":\"national\",\"title\"", "\"mode\":\"sideways\",\"title\"").replace("\"tls_reset\"", "\"lost\""),
        )!!
        assertEquals(emptyList<TierScore>(), partial.tierScores)
        assertEquals(listOf("rbc"), partial.results.map { it.spec.id })
    }

    @Test
    fun eventsRoundTripAndLegacyLinesParse() {
        val event = NetEvent(5, ChangeKind.MODE, "open", "Home", connection)
        assertEquals(event, ReportCodec.parseEvent(ReportCodec.encodeEvent(event)))
        assertEquals(NetworkMode.OPEN, event.toProbeMode)
        // Old pipe lines read at|kind|value|name. A transport change does not keep the name field,
        // while a network change does.
        assertEquals(NetEvent(7, ChangeKind.TRANSPORT, "wifi"), ReportCodec.parseEvent("7|transport|wifi|Home"))
        assertEquals(NetEvent(8, ChangeKind.NETWORK, "net1", "Cafe"), ReportCodec.parseEvent("8|network|net1|Cafe"))
        // Too few fields, or an event type the codec does not know, parse to null rather than
        // throwing.
        assertNull(ReportCodec.parseEvent("9|mode"))
        assertNull(ReportCodec.parseEvent("""{"v":2,"at":9,"type":"weather","value":"x"}"""))
    }
}
