/*
 * Holds one probe run's checkers and config; the caller of runAll reads usedFallback to learn
 * which checker's results came back. Each probe runs through NetModeCoroutine with kind 2 inside
 * its own coroutineScope, so a throw from any probe fails the whole pass.
 */
package tornera

import app.category.NetModeCoroutine
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Runs every probe with the primary checker, at most 32 at a time, and runs
 * them all again with the fallback checker when every first result is an error.
 */
internal class ProbeRunner(
    /** Checker for the first pass. */
    private val primary: ReachabilityChecker,
    private val config: ProbeConfig,
    /** Checker for the second pass. */
    private val fallback: ReachabilityChecker,
) {

    /** Whether [runAll] gave the fallback checker's results. */
    var usedFallback = false
        /**
         * Set only by runAll and only to true, so once any call falls back it stays true for this
         * instance.
         */
        private set

    /** Results in the order of [probes]. */
    suspend fun runAll(probes: ArrayList<ProbeSpec>): List<ProbeResult> {
        // Needed because `any` on an empty first pass would be false and start a pointless
        // fallback pass.
        if (probes.isEmpty()) return emptyList()

        // At most 32 probes run at once in this pass.
        val firstPermits = Semaphore(32)
        val initial = coroutineScope {
            // Awaiting in list order keeps results aligned with [probes] whatever order the probes
            // finish in. A throwing probe cancels its siblings and propagates.
            probes.map { spec ->
                async { firstPermits.withPermit { probe(spec, primary) } }
            }.map { it.await() }
        }
        // A single non-ERROR result keeps the whole first pass, errors included.
        if (initial.any { it.outcome != ProbeOutcome.ERROR }) return initial
        // Set before the second pass starts, so it is true even if that pass throws.
        usedFallback = true

        // A fresh semaphore gives the second pass its own 32 permits; e.g. 100 probes run 32 at
        // once while 68 wait.
        val fallbackPermits = Semaphore(32)
        // These results are returned even if every one is ERROR again.
        return coroutineScope {
            probes.map { spec ->
                async { fallbackPermits.withPermit { probe(spec, fallback) } }
            }.map { it.await() }
        }
    }

    private suspend fun probe(spec: ProbeSpec, checker: ReachabilityChecker): ProbeResult =
        coroutineScope {
            NetModeCoroutine(checker, spec, config, 2).invoke(this) as ProbeResult
        }
}
