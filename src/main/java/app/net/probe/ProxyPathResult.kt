/*
 * Holds one probe's elapsed milliseconds, its optional HTTP status and its failure reason.
 */
package app.net.probe

internal data class ProxyPathResult(val durationMs: Long, val httpStatus: Int?, val failure: FailureReason?)
