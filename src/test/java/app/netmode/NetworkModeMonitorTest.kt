/*
 * Tests NetworkModeMonitor through real checks against ProbeSites servers, through a repeated
 * network change, and through scoring on hand-built tiers. The first test follows its verdicts
 * into StatusHistoryStore, the check journal and the event journal; the last pins how scoreTiers
 * counts passes and how modeOf turns the counts into a mode.
 */
package app.netmode

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.netcheck.report.ChangeKind
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbePreset
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import app.netcheck.report.ProfileNode
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.ProbeSites

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkModeMonitorTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun checkGivesTheModeItsProbesImplyAndRecordsIt() = runBlocking {
        ProbeSites.trustTestRoot()
        ProbeConfigStore(context).setProbeSet(ProbePreset.MIN)
        // Built as the app's graph builds it.
        val monitor = NetworkModeMonitor(
            context, SettingsStore(context), StatusHistoryStore(context), RegionResolver(context),
            ProbeConfigStore(context), HistoryStore(context),
        )
        // single throws unless exactly one result has the id, so a missing or doubled probe fails
        // the test.
        val outcome = { snapshot: StatusSnapshot, id: String -> snapshot.verdict!!.results.single { it.spec.id == id }.outcome }

        // Only wikipedia is told to stall, so github's refusal and instagram's DNS block come from
        // how ProbeSites serves those hosts.
        val up = ProbeSites(stalled = setOf("www.wikipedia.org")).use { monitor.refreshWithMode(RefreshTrigger.MANUAL) }
        assertEquals(NetworkMode.NATIONAL, up.mode)
        assertEquals(ProbeOutcome.REACHABLE, outcome(up, "gosuslugi"))
        assertEquals(ProbeOutcome.TIMEOUT, outcome(up, "wikipedia"))
        assertEquals(ProbeOutcome.CONNECT_REFUSED, outcome(up, "github"))
        assertEquals(ProbeOutcome.DNS_BLOCKED, outcome(up, "instagram"))

        // A filter shows its own certificate: the chain is captured and inspected. A check asked for
        // while this one runs waits for it and gets its outcome.
        val (filtered, joined) = ProbeSites(intercepted = true).use {
            // Both async checks are started before either is awaited, so the second request comes
            // while the first is running.
            listOf(async { monitor.refreshWithMode(RefreshTrigger.MANUAL) }, async { monitor.refreshWithMode(RefreshTrigger.MANUAL) }).awaitAll()
        }
        // assertSame, not assertEquals: the joined caller must receive the very object the running
        // check produced.
        assertSame(filtered, joined)
        assertEquals(NetworkMode.BLACKOUT, filtered.mode)
        val site = filtered.verdict!!.results.single { it.spec.id == "gosuslugi" }
        assertEquals(ProbeOutcome.UNEXPECTED_RESPONSE to "cert for other name", site.outcome to site.detail)
        // An automatic check within 20 s on the same network reuses the verdict.
        assertSame(filtered, monitor.refreshWithMode(RefreshTrigger.SCHEDULE))

        // What the rest of the app reads back.
        val status = StatusHistoryStore(context)
        assertEquals("blackout", status.prefs.getString("last_mode", null))
        // Oldest first here, and only two entries, because the joined check and the reused verdict
        // added none.
        assertEquals(listOf(NetworkMode.NATIONAL, NetworkMode.BLACKOUT), status.loadHistory().map { it.mode })
        // The check journal, looked up by the first verdict's time, gives back the same outcomes
        // in the same order.
        assertEquals(up.verdict!!.results.map { it.outcome }, monitor.findCheck(up.lastCheckedAt)!!.results.map { it.outcome })
        assertEquals(listOf("blackout", "national"), HistoryStore(context).getEntries().filter { it.type == ChangeKind.MODE }.map { it.value })
    }

    @Test
    fun aNetworkChangeJournalsTheActiveNetworkOnce() {
        val monitor = NetworkModeMonitor(
            context, SettingsStore(context), StatusHistoryStore(context), RegionResolver(context),
            ProbeConfigStore(context), HistoryStore(context),
        )
        monitor.networkChanged()
        // The second call for the unchanged active network must add nothing.
        monitor.networkChanged()
        val active = context.getSystemService(ConnectivityManager::class.java)!!.activeNetwork.toString()
        assertEquals(listOf(active), HistoryStore(context).getEntries().filter { it.type == ChangeKind.NETWORK }.map { it.value })
    }

    @Test
    fun theMostOpenTierThatReachesItsShareGivesTheMode() {
        // Builds a tier whose probes are named id0, id1 and so on, each paired with one result per
        // outcome; ratio is the share the tier must reach.
        fun tier(id: String, mode: NetworkMode, ratio: Double, vararg outcomes: ProbeOutcome) =
            ProfileNode(id, mode, id, "", ratio, outcomes.indices.map { ProbeSpec("$id$it", "", "") }) to
                outcomes.mapIndexed { i, outcome -> ProbeResult(ProbeSpec("$id$i", "", ""), outcome, latencyMs = 0, detail = null) }
        val gov = tier("gov", NetworkMode.GOV_ONLY, 0.5, ProbeOutcome.REACHABLE, ProbeOutcome.TIMEOUT)
        val white = tier("white", NetworkMode.WHITELIST, 1.0, ProbeOutcome.REACHABLE, ProbeOutcome.DNS_BLOCKED)
        val national = tier("national", NetworkMode.NATIONAL, 0.6, ProbeOutcome.TLS_UNTRUSTED, ProbeOutcome.REACHABLE, ProbeOutcome.ERROR)
        fun mode(vararg tiers: Pair<ProfileNode, List<ProbeResult>>): NetworkMode {
            val results = tiers.flatMap { it.second }
            return NetworkModeMonitor.modeOf(NetworkModeMonitor.scoreTiers(tiers.map { it.first }, results), results)
        }
        // gov and white each pass 1 of 2 and national passes 2 of 3; modeOf compares these counts
        // with each ratio below.
        assertEquals(listOf(1 to 2, 1 to 2, 2 to 3), NetworkModeMonitor.scoreTiers(listOf(gov.first, white.first, national.first), gov.second + white.second + national.second).map { it.passed to it.total })
        // gov's 0.5 meets its 0.5 and national's 0.67 meets its 0.6, while white's 0.5 misses 1.0,
        // so NATIONAL, the most open passing tier, wins.
        assertEquals(NetworkMode.NATIONAL, mode(gov, white, national))
        // Without national the best passing tier is gov, so a share exactly equal to the ratio
        // passes.
        assertEquals(NetworkMode.GOV_ONLY, mode(gov, white))
        // White alone passes nothing, which gives BLACKOUT.
        assertEquals(NetworkMode.BLACKOUT, mode(white))
        // A tier whose only result is ERROR yields UNKNOWN, not OPEN or BLACKOUT.
        assertEquals(NetworkMode.UNKNOWN, mode(tier("x", NetworkMode.OPEN, 0.5, ProbeOutcome.ERROR)))
    }
}
