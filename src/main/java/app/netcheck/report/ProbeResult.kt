/*
 * Result of one probe run, with latency and optional status, timing and TLS details.
 */
package app.netcheck.report

data class ProbeResult(
    val spec: ProbeSpec,
    val outcome: ProbeOutcome,
    val httpStatus: Int? = null,
    val latencyMs: Long,
    val detail: String?,
    val timing: ProbeTiming? = null,
    val tlsVersion: String? = null,
)
