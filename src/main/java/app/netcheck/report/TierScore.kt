/*
 * Counts one tier's passed probes and decides pass or fail by ratio. For example, 3 of 4 at 0.75
 * passes, and a tier with zero probes never passes.
 */
package app.netcheck.report

/** One tier's probe count in a check: [passed] of [total], against its [minPassRatio]. */
data class TierScore(
    val id: String,
    val mode: NetworkMode,
    val title: String,
    val passed: Int,
    val total: Int,
    val minPassRatio: Double,
) {
    val isOk: Boolean get() = total > 0 && passed >= total * minPassRatio
}
