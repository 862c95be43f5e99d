/*
 * Runs one speed test in a fixed order: a latency probe for each latency target, then each
 * download target, then one fixed-size upload to Cloudflare, and builds a SpeedTestReport from the
 * results. Every progress update goes through the companion emitMeasurement. It blends latency
 * progress with byte progress into one overall fraction, and it throws CancellationException once
 * measurer.cancelled is set, so each update is also a cancellation point. The shared state is
 * measurer.cancelled and measurer.activeConnection, written under measurer.lock, plus the LongRef
 * totalBytes, which adds up the bytes of finished transfers. The latency summary is extended with
 * jitter and a standard deviation computed inside each probe's own samples.
 */
package app.netmode

import android.os.SystemClock
import app.speedtest.LatencyResult
import app.speedtest.LatencySummary
import app.speedtest.Measurement
import app.speedtest.ProviderResult
import app.speedtest.Segment
import app.speedtest.SpeedPlan
import app.speedtest.SpeedTestReport
import app.speedtest.TestType
import app.speedtest.Throughput
import kotlin.jvm.internal.Ref.LongRef
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.roundToLong
import kotlin.math.sqrt

internal class SpeedTestTask(
    private val measurer: SpeedMeasurer,
    private val plan: SpeedPlan,
    private val onMeasurement: (Measurement) -> Any?,
) {
    suspend fun run(): SpeedTestReport {
        // Clears the cancel flag before any work; otherwise a flag left set would make the first
        // emitted measurement throw.
        synchronized(measurer.lock) { measurer.cancelled = false }
        val startedAt = System.currentTimeMillis()
        val startedElapsed = SystemClock.elapsedRealtime()
        // Only finished transfers are added here, and the progress callbacks add their in-flight
        // bytes on top.
        val totalBytes = LongRef()
        // Probes run one after another, and the target's ordinal is the progress value. With three
        // targets, the second one at fraction 0.5 reports 1.5, which is latency progress 0.5.
        val probeResults = plan.latencyTargets.mapIndexed { ordinal, target ->
            emitInitialMeasurement(TestType.LATENCY, target.title, null, ordinal.toDouble(), totalBytes)
            val probeStep = { fraction: Double ->
                emitMeasurement(TestType.LATENCY, target.title, null, ordinal + fraction, 0L, totalBytes)
            }
            target to measurer.measureLatency(plan, target, probeStep)
        }
        val latencyResults = probeResults.map { (target, samples) -> LatencyResult(target, summarize(samples)) }
        // Passing the target count as progress during the transfer phases keeps latency progress
        // at exactly 1.0.
        val latencyBase = plan.latencyTargets.size.toDouble()
        val downloadResults = plan.downloadTargets.map { target ->
            coroutineContext.ensureActive()
            emitInitialMeasurement(TestType.DOWNLOAD, target.title, null, latencyBase, totalBytes)
            val (result, moved) = measurer.downloadTarget(target) { mbps: Double?, bytes: Long ->
                emitMeasurement(TestType.DOWNLOAD, target.title, mbps, latencyBase, bytes, totalBytes)
            }
            // The callback's bytes are counted within this target, so the target's total is added
            // to the shared sum only once it finishes.
            totalBytes.element += moved
            result
        }
        coroutineContext.ensureActive()
        emitInitialMeasurement(TestType.UPLOAD, "Cloudflare", null, latencyBase, totalBytes)
        var uploadedBytes = 0L
        val (upload, movedUpload) = try {
            val connection = measurer.openConnection("https://speed.cloudflare.com/__up")
            // Keeps the open connection reachable through the measurer under its lock until the
            // finally block clears it.
            synchronized(measurer.lock) { measurer.activeConnection = connection }
            try {
                // The flag is checked again after the connection is stored, so a cancel that was
                // set before storing still aborts.
                if (measurer.cancelled) throw CancellationException("Network changed")
                connection.requestMethod = "POST"
                connection.doOutput = true
                // Declares the body length up front so the body is streamed instead of being
                // buffered whole.
                connection.setFixedLengthStreamingMode(UPLOAD_BYTES)
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                // One buffer is reused for every chunk, and its contents are never filled in.
                val buffer = ByteArray(UPLOAD_CHUNK_BYTES)
                connection.connect()
                val uploadStartedElapsed = SystemClock.elapsedRealtime()
                connection.outputStream.use { output ->
                    while (uploadedBytes < UPLOAD_BYTES) {
                        if (measurer.cancelled) throw CancellationException("Network changed")
                        // The last chunk is shorter: 2,000,000 bytes is 30 chunks of 65,536
                        // (1,966,080 bytes) plus one chunk of 33,920.
                        val chunk = minOf(UPLOAD_CHUNK_BYTES.toLong(), UPLOAD_BYTES - uploadedBytes).toInt()
                        output.write(buffer, 0, chunk)
                        uploadedBytes += chunk
                        // A null rate emits nothing for this chunk.
                        val liveMbps = measurer.currentMbps(uploadStartedElapsed, uploadedBytes)
                        if (liveMbps != null) {
                            emitMeasurement(TestType.UPLOAD, "Cloudflare", liveMbps, latencyBase, uploadedBytes, totalBytes)
                        }
                    }
                }
                // This read happens after the output stream is closed, and it waits for the
                // server's reply.
                val responseCode = connection.responseCode
                // The elapsed time includes the wait for the response, not only the writes.
                val uploadMs = SystemClock.elapsedRealtime() - uploadStartedElapsed
                // A response outside 2xx is still reported, as an error text such as "HTTP 500"
                // with no throughput.
                if (responseCode in 200..299) {
                    ProviderResult("Cloudflare", Throughput(uploadedBytes, uploadMs), null, Segment.CDN) to uploadedBytes
                } else {
                    ProviderResult("Cloudflare", null, "HTTP $responseCode", Segment.CDN) to uploadedBytes
                }
            } finally {
                connection.disconnect()
                synchronized(measurer.lock) { measurer.activeConnection = null }
            }
        } catch (e: Throwable) {
            // A network switch or cancellation aborts the whole test instead of reporting an upload error.
            if (measurer.cancelled || e is CancellationException) throw CancellationException("Network changed")
            // Any other failure is recorded by its exception class name, and the bytes written
            // before it still count.
            ProviderResult("Cloudflare", null, e.javaClass.simpleName, Segment.CDN) to uploadedBytes
        }
        totalBytes.element += movedUpload
        val finishedElapsed = SystemClock.elapsedRealtime()
        val durationMs = finishedElapsed - startedElapsed
        // Samples from every probe are pooled for min, average and max.
        val allLatency = probeResults.flatMap { (_, samples) -> samples }
        // When summarize gives null, latencySummary stays null.
        val latencySummary = summarize(allLatency)?.let { base ->
            val probeSeries = probeResults.map { (_, samples) -> samples }.filter { it.isNotEmpty() }
            if (probeSeries.isEmpty()) {
                base
            } else {
                // Jitter is the mean absolute gap between consecutive samples of the same probe.
                // For samples 10, 14, 12 the gaps are 4 and 2, so jitter is 3.
                val deltas = probeSeries.flatMap { samples ->
                    samples.zipWithNext().map { (first, second) -> abs(second - first).toDouble() }
                }
                val jitter = deltas.takeIf { it.isNotEmpty() }?.average()?.roundToLong() ?: 0L
                // Squared deviations are taken from each probe's own mean. For 10, 14, 12 the mean
                // is 12, so the sum is 16+4+0=20.
                val deviations = probeSeries.sumOf { samples ->
                    val mean = samples.average()
                    samples.sumOf { sample ->
                        val delta = sample - mean
                        delta * delta
                    }
                }
                // The root of the pooled squared deviations over base.received: with 20 and
                // received 3, sqrt(6.67) rounds to 3.
                LatencySummary(base.sent, base.received, base.minMs, base.avgMs, base.maxMs, jitter, sqrt(deviations / base.received).roundToLong())
            }
        }
        return SpeedTestReport(
            startedAtEpochMillis = startedAt,
            durationMs = durationMs,
            latency = latencyResults,
            latencySummary = latencySummary,
            download = downloadResults,
            upload = upload,
            sampledTransferBytes = totalBytes.element,
        )
    }

    /**
     * Passes this task's measurer, callback and plan to the companion function.
     */
    private fun emitMeasurement(
        type: TestType,
        provider: String,
        liveMbps: Double?,
        progress: Double,
        transferredBytes: Long,
        totalBytesBefore: LongRef,
    ) = emitMeasurement(measurer, onMeasurement, plan, totalBytesBefore, type, provider, liveMbps, progress, transferredBytes)

    /**
     * Marks the start of a phase with no bytes moved yet in that phase.
     */
    private fun emitInitialMeasurement(
        type: TestType,
        provider: String,
        liveMbps: Double?,
        progress: Double,
        totalBytesBefore: LongRef,
    ) {
        emitMeasurement(type, provider, liveMbps, progress, 0L, totalBytesBefore)
    }

    companion object {
        const val DOWNLOAD_TARGET_BYTES = 3_000_000L
        const val UPLOAD_BYTES = 2_000_000L
        const val UPLOAD_CHUNK_BYTES = 65536

        // Overall progress weights latency probes at 0.2 and transferred bytes at 0.8.
        @JvmStatic
        fun emitMeasurement(
            measurer: SpeedMeasurer,
            onMeasurement: (Measurement) -> Any?,
            plan: SpeedPlan,
            totalBytesBefore: LongRef,
            type: TestType,
            provider: String,
            liveMbps: Double?,
            progress: Double,
            transferredBytes: Long,
        ) {
            // Throwing here ends the whole test from inside any progress callback.
            if (measurer.cancelled) throw CancellationException("Network changed")
            val bytesSoFar = totalBytesBefore.element + transferredBytes
            val latencyCount = plan.latencyTargets.size
            val latencyProgress = if (latencyCount == 0) 1.0 else (progress / latencyCount).coerceIn(0.0, 1.0)
            // The planned total is 3,000,000 per download target plus the upload; two targets give
            // 8,000,000. Actual bytes can exceed this, which is why the progress is clamped.
            val plannedBytes = plan.downloadTargets.sumOf { DOWNLOAD_TARGET_BYTES } + UPLOAD_BYTES
            val transferProgress =
                if (plannedBytes <= 0L) 1.0 else (bytesSoFar.toDouble() / plannedBytes).coerceIn(0.0, 1.0)
            // A phase with nothing planned gets weight 0, and the other phase then fills the whole
            // range.
            val latencyWeight = if (latencyCount == 0) 0.0 else 0.2
            val transferWeight = if (plannedBytes <= 0L) 0.0 else 0.8
            val weightSum = latencyWeight + transferWeight
            // With latency done and 2,000,000 of 8,000,000 bytes moved: (0.25×0.8 + 1.0×0.2) / 1.0
            // = 0.4.
            val overallProgress = if (weightSum != 0.0) {
                ((transferProgress * transferWeight + latencyProgress * latencyWeight) / weightSum).coerceIn(0.0, 1.0)
            } else {
                1.0
            }
            // The reported bytes are cumulative across transfers, not per target.
            onMeasurement(
                Measurement(type, provider, liveMbps, overallProgress, totalBytesBefore.element + transferredBytes)
            )
        }
    }
}
