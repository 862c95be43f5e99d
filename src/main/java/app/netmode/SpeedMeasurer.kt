/*
 * Provides the measuring steps a speed test is built from and shares cancellation with whoever may
 * close their sockets. measure hands the whole run, with this object, to SpeedTestTask.
 * measureLatency and downloadTarget publish their socket or connection under lock while working
 * and clear it in finally. Once cancelled is set, both turn later failures into
 * CancellationException. summarize reduces latency samples to a LatencySummary.
 */
package app.netmode

import android.os.SystemClock
import app.speedtest.DownloadTarget
import app.speedtest.LatencySummary
import app.speedtest.LatencyTarget
import app.speedtest.Measurement
import app.speedtest.ProviderResult
import app.speedtest.SpeedPlan
import app.speedtest.SpeedTestReport
import app.speedtest.Throughput
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.roundToLong
import kotlin.math.sqrt

/**
 * Does the network work of one speed test: TCP connects for latency and HTTP transfers. The
 * connection or socket in use is published under [lock], so that a network change can set
 * [cancelled] and close it from another thread.
 */
class SpeedMeasurer {
    /**
     * The monitor is held whenever activeSocket or activeConnection is set or cleared, and code
     * closing them from another thread can hold it too.
     */
    val lock = Any()
    /**
     * Once this is true, the measuring methods turn any check or later failure into
     * CancellationException. Nothing here resets it.
     */
    @Volatile var cancelled = false
    @Volatile var activeConnection: HttpURLConnection? = null
    @Volatile var activeSocket: Socket? = null

    /**
     * The whole run is delegated to SpeedTestTask, which receives this measurer and the progress
     * callback.
     */
    suspend fun measure(plan: SpeedPlan, onMeasurement: (Measurement) -> Any?): SpeedTestReport =
        SpeedTestTask(this, plan, onMeasurement).run()

    /**
     * Every request gets 5-second connect and read timeouts and skips the HTTP cache, so a
     * transfer measures the network rather than stored data.
     */
    fun openConnection(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            useCaches = false
        }

    /** The rate since [startElapsed] (SystemClock.elapsedRealtime); null before any time has passed. */
    fun currentMbps(startElapsed: Long, bytes: Long): Double? {
        // A first chunk read within the same millisecond gives 0 ms, and so null rather than an
        // infinite rate.
        val millis = SystemClock.elapsedRealtime() - startElapsed
        return if (millis <= 0) null else Throughput(bytes, millis).throughputMbps()
    }

    /**
     * Times [SAMPLES_PER_HOST] TCP connects to the target's port 443, going on to the next
     * resolved address when one fails; [step] gets the part of the host done. A lost sample is
     * left out, so a host that never answers gives no samples.
     */
    @Suppress("UNUSED_PARAMETER")
    fun measureLatency(plan: SpeedPlan, target: LatencyTarget, step: (Double) -> Unit): List<Long> {
        // An unresolvable host yields an empty list, so the loop below breaks at once and no
        // samples come back.
        val addresses = runCatching { InetAddress.getAllByName(target.host).toList() }.getOrDefault(emptyList())
        val samples = ArrayList<Long>()
        // index advances only on failure, so every successful sample reuses the same address.
        var index = 0
        // Failed attempts use up samples too. With one failure on the first of two addresses, at
        // most five samples come back.
        for (attempt in 0 until SAMPLES_PER_HOST) {
            val address = addresses.getOrNull(index) ?: break
            val socket = Socket()
            synchronized(lock) { activeSocket = socket }
            try {
                // This is checked after the socket is published, so a cancel that arrived just
                // before is not missed.
                if (cancelled) throw CancellationException("Network changed")
                val started = System.nanoTime()
                socket.connect(InetSocketAddress(address, 443), TIMEOUT_MS)
                // Elapsed time is truncated to whole milliseconds, so a 12.9 ms connect records
                // 12.
                samples += (System.nanoTime() - started) / 1_000_000
            } catch (e: IOException) {
                // A connect that fails because a canceller closed the socket becomes a
                // cancellation, not a lost sample.
                if (cancelled) throw CancellationException("Network changed")
                index++
            } finally {
                runCatching { socket.close() }
                synchronized(lock) { activeSocket = null }
            }
            // Progress counts attempts, not samples, so after the third attempt step gets 3/6 =
            // 0.5.
            step((attempt + 1).toDouble() / SAMPLES_PER_HOST)
        }
        return samples
    }

    /**
     * GETs the target and counts up to [DOWNLOAD_BYTES] of its body; [onProgress] gets the live
     * rate and the bytes so far. Returns the result and the bytes moved. A failure becomes the
     * result's error; a cancellation aborts.
     */
    fun downloadTarget(target: DownloadTarget, onProgress: (Double?, Long) -> Unit): Pair<ProviderResult, Long> {
        var bytes = 0L
        return try {
            val connection = openConnection(target.url)
            synchronized(lock) { activeConnection = connection }
            try {
                if (cancelled) throw CancellationException("Network changed")
                val responseCode = connection.responseCode
                // The early return still runs the finally below, so the connection is disconnected
                // and unpublished.
                if (responseCode !in 200..299) return ProviderResult(target.title, null, "HTTP $responseCode", target.segment) to 0L
                val startedElapsed = SystemClock.elapsedRealtime()
                connection.inputStream.use { input ->
                    val buffer = ByteArray(65536)
                    while (bytes < DOWNLOAD_BYTES) {
                        // Each read asks for at most what is left under the cap. At 2,990,000
                        // bytes it requests 10,000 instead of 65,536.
                        val read = input.read(buffer, 0, minOf(buffer.size.toLong(), DOWNLOAD_BYTES - bytes).toInt())
                        if (read < 0) break
                        bytes += read
                        onProgress(currentMbps(startedElapsed, bytes), bytes)
                    }
                }
                // Timing starts after the response code arrived, so connection setup is not
                // counted in the rate.
                val throughput = Throughput(bytes, SystemClock.elapsedRealtime() - startedElapsed)
                ProviderResult(target.title, throughput, null, target.segment) to bytes
            } finally {
                connection.disconnect()
                synchronized(lock) { activeConnection = null }
            }
        } catch (e: Throwable) {
            // Any failure after cancelled is set, even an IOException from the closed connection,
            // is reported as a cancellation.
            if (cancelled || e is CancellationException) throw CancellationException("Network changed")
            // Other failures keep the bytes already read and use the exception's simple class name
            // as the error, such as SocketTimeoutException.
            ProviderResult(target.title, null, e.javaClass.simpleName, target.segment) to bytes
        }
    }

    private companion object {
        const val SAMPLES_PER_HOST = 6
        const val DOWNLOAD_BYTES = 3_000_000L
        const val TIMEOUT_MS = 5000
    }
}

/**
 * Min, average and max of latency samples in ms; jitter is the mean step between consecutive
 * samples and the deviation is the population one, as for the pooled summary of a run. Null
 * without samples.
 */
fun summarize(samples: List<Long>): LatencySummary? {
    // For example, samples 10, 14, 12 give min 10, mean 12, max 14, jitter (4 + 2) / 2 = 3, and
    // deviation sqrt(8/3) ≈ 1.63, which rounds to 2.
    if (samples.isEmpty()) return null
    val sorted = samples.sorted()
    val mean = samples.average()
    // Jitter follows the samples' original order, not the sorted one. A single sample gives a
    // jitter of 0.
    val jitter = samples.zipWithNext { first, second -> abs(second - first).toDouble() }.takeIf { it.isNotEmpty() }?.average() ?: 0.0
    val deviation = sqrt(samples.sumOf { (it - mean) * (it - mean) } / samples.size)
    return LatencySummary(samples.size, samples.size, sorted.first(), mean.roundToLong(), sorted.last(), jitter.roundToLong(), deviation.roundToLong())
}
