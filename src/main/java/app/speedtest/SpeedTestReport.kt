package app.speedtest

/**
 * One speed-test run: when it started and how long it took, the latency of each host with their
 * pooled summary, each download, the upload, and all bytes moved.
 */
data class SpeedTestReport(
    val startedAtEpochMillis: Long,
    val durationMs: Long,
    val latency: List<LatencyResult>,
    val latencySummary: LatencySummary?,
    val download: List<ProviderResult>,
    val upload: ProviderResult,
    val sampledTransferBytes: Long,
)

/** A latency host and its summary; null when no connect to it succeeded. */
data class LatencyResult(val target: LatencyTarget, val summary: LatencySummary?)

/** A transfer: its throughput, or the error that stopped it (an HTTP code or an exception name). */
data class ProviderResult(val title: String, val throughput: Throughput?, val error: String?, val segment: Segment)

/**
 * Progress of a run: the stage and provider now measured, its live rate when known, the overall
 * progress from 0 to 1, and the bytes moved so far.
 */
data class Measurement(val type: TestType, val provider: String, val liveMbps: Double?, val progress: Double, val bytes: Long)
