package app.netmode

import flows.ForwardingCollector
import flows.SourceFlow
import h0.z1
import name.dortalio.netmode.ui.ProxyChecksActivity
import retry.RetryPredicate

class FlowWrapper(
    val upstream: w7.g_2<Any?>,
    val arg: Any?,
    val mode: Int,
) : w7.g_2<Any?> {

    /**
     * Selects mode 3, the branch that forwards through the given block.
     */
    constructor(upstream: w7.g_2<Any?>, block: suspend (Any?) -> Any?) : this(upstream, block, 3)

    override suspend fun collect(collector: w7.h_2<Any?>) {
        // The type of arg depends on mode, and a mismatch only fails with ClassCastException once
        // collect runs.
        when (mode) {
            0 -> {
                val t = arg as SpeedViewModel
                upstream.collect(ForwardingCollector(1, collector, t))
            }
            1 -> {
                // Re-collects the upstream while the predicate asks for another attempt.
                var attempt = 0L
                // attempt starts at 0, so the predicate sees 0 for the first failure, and a null
                // error ends the loop.
                while (true) {
                    val error = w7.c0_2.d(upstream as SourceFlow, collector) as Throwable?
                    if (error == null) break
                    val predicate = arg as RetryPredicate
                    val retry = predicate.shouldRetry(collector, error, attempt)
                    // Rethrows the same error once the predicate declines.
                    if (!retry) throw error
                    attempt++
                }
            }
            2 -> {
                val q = kotlin.jvm.internal.q_2()
                val t = arg as z1
                (upstream as x7.j).collect(w7.o_2(q, collector, t))
            }
            3 -> {
                val block = arg as suspend (Any?) -> Any?
                upstream.collect(ForwardingCollector(collector, block))
            }
            else -> {
                val t = arg as ProxyChecksActivity
                upstream.collect(ForwardingCollector(5, collector, t))
            }
        }
    }
}
