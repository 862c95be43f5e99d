/*
 * Runs SpeedTestRunner against SpeedSites servers, once for a full report and once for
 * cancellation by a network change, then tests summarize and the progress that SpeedTestTask
 * emits. The runner works in the background, so the tests poll its store; the full run needs
 * ReadMovedClock so that every transfer takes measurable time.
 */
package app.netmode

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.speedtest.LatencySummary
import app.speedtest.Measurement
import app.speedtest.SpeedPlan
import app.speedtest.TestType
import app.speedtest.UploadTarget
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.SpeedSites
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref.LongRef

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpeedTestTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    @Config(shadows = [ReadMovedClock::class])
    fun startMeasuresTheServersAndKeepsTheReportInTheState() {
        SpeedSites.start().use {
            val probe = SpeedTestRunner(context)
            probe.start()
            // Polls until the run ends, and the report is read only once running is false.
            while (probe.store.value.running) Thread.sleep(1)
            val report = probe.store.value.result!!
            // Five latency hosts with six replies each, 30 in the overall summary.
            assertEquals(listOf(6, 6, 6, 6, 6), report.latency.map { it.summary!!.received })
            assertEquals(30, report.latencySummary!!.received)
            // OVH refuses; the others send the planned 3,000,000 bytes of their files.
            assertEquals(listOf(null, null, null, null, "ConnectException"), report.download.map { it.error })
            report.download.take(4).forEach {
                assertEquals(3_000_000L, it.throughput!!.bytes)
                assertTrue(it.throughput!!.throughputMbps() > 0)
            }
            assertEquals(2_000_000L, report.upload.throughput!!.bytes)
            assertTrue(report.upload.throughput!!.throughputMbps() > 0)
            // Four downloads of 3,000,000 plus the 2,000,000 upload make 14,000,000, and the
            // refused host adds nothing.
            assertEquals(14_000_000L, report.sampledTransferBytes)
        }
    }

    @Test
    fun aNetworkChangeCancelsTheRunAndClosesItsConnection() {
        SpeedSites.start("mirror.yandex.ru").use {
            val probe = SpeedTestRunner(context)
            probe.start()
            // Waits for the download phase so the network change hits a transfer in progress.
            while (probe.store.value.progress?.type != TestType.DOWNLOAD) Thread.sleep(10)
            // Marking the default network inactive is the change the runner must react to.
            shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
            // Well before the read timeout, so the watcher's close ended the stalled download.
            runBlocking { withTimeout(3000) { probe.runJob.join() } }
            val state = probe.store.value
            assertTrue(state.cancelledByNetwork && !state.running)
            assertNull(state.result)
        }
    }

    @Test
    fun aSummaryTakesJitterFromConsecutiveSamples() {
        // 20, 10, 30, 12 as measured: steps 10, 20, 18; mean 18, squared deviations 4 + 64 + 144 + 36.
        assertEquals(LatencySummary(4, 4, 10, 18, 30, 16, 8), summarize(listOf(20, 10, 30, 12)))
        // One sample has no step and no spread, so both are zero.
        assertEquals(LatencySummary(1, 1, 5, 5, 5, 0, 0), summarize(listOf(5)))
        assertNull(summarize(emptyList()))
    }

    @Test
    fun progressWeighsLatencyAtOneFifthAndBytesAtFourFifths() {
        val seen = ArrayList<Measurement>()
        val measurer = SpeedMeasurer()
        fun progress(plan: SpeedPlan, latency: Double, before: Long, bytes: Long): Double {
            // before is the byte count from earlier transfers and bytes is this one's; the
            // measurement records their sum.
            SpeedTestTask.emitMeasurement(measurer, { seen += it }, plan, LongRef().apply { element = before },
                TestType.DOWNLOAD, "x", null, latency, bytes)
            return seen.last().progress
        }
        // The default plan: 5 hosts, 5 × 3,000,000 bytes down and 2,000,000 up.
        assertEquals(0.1, progress(SpeedPlan.DEFAULT, 2.5, 0, 0), 1e-9)
        // All 5 hosts give 0.2, and 3,400,000 of the 17,000,000 planned bytes add 0.16, for 0.36
        // in all.
        assertEquals(0.2 + 0.8 * 3_400_000 / 17_000_000, progress(SpeedPlan.DEFAULT, 5.0, 3_000_000, 400_000), 1e-9)
        assertEquals(3_400_000L, seen.last().bytes)
        // Without latency hosts the bytes alone span 0 to 1.
        assertEquals(0.5, progress(SpeedPlan(emptyList(), emptyList(), UploadTarget()), 0.0, 0, 1_000_000), 1e-9)
        measurer.cancelled = true
        // Once cancelled is set, emitting throws CancellationException instead of reporting.
        assertTrue(runCatching { progress(SpeedPlan.DEFAULT, 0.0, 0, 0) }.exceptionOrNull() is CancellationException)
    }
}

