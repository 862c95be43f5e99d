/*
 * Wraps an upstream flow and applies one transformation, chosen by mode, each time the flow is
 * collected. The modes are: network keys paired with false, retry on error, dropWhile, map, and
 * plain network keys. The arg field holds the predicate or block that the chosen mode needs.
 */
package app.netmode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class FlowWrapper(
    val upstream: Flow<Any?>,
    val arg: Any?,
    val mode: Int,
) : Flow<Any?> {

    /**
     * A block given without a mode selects mode 3, which maps every upstream value through it.
     */
    constructor(upstream: Flow<Any?>, block: suspend (Any?) -> Any?) : this(upstream, block, 3)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                // Snapshots without a network key are skipped; every emitted key is paired with
                // false.
                upstream.mapNotNull { (it as StatusSnapshot).networkKey?.let { key -> Pair(key, false) } }.collect(collector)
            }
            1 -> {
                // Re-collects the upstream while the predicate asks for another attempt.
                var attempt = 0L
                while (true) {
                    // A null result counts as normal completion and ends the loop. Otherwise the
                    // predicate receives the error and the zero-based attempt number, and the
                    // whole upstream is collected again.
                    val error = app.flow.FlowCatch.catchImpl(upstream, collector) as Throwable?
                    if (error == null) break
                    val predicate = arg as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                    val retry = predicate(collector, error, attempt)
                    // The original error is rethrown as soon as the predicate declines another
                    // attempt.
                    if (!retry) throw error
                    attempt++
                }
            }
            2 -> {
                val t = arg as suspend (Any?) -> Boolean
                upstream.dropWhile(t).collect(collector)
            }
            3 -> {
                val block = arg as suspend (Any?) -> Any?
                upstream.map(block).collect(collector)
            }
            else -> {
                // Emits only non-null network keys, without the pairing done in mode 0.
                upstream.mapNotNull { (it as StatusSnapshot).networkKey }.collect(collector)
            }
        }
    }
}
