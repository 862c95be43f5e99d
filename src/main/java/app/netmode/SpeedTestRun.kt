/*
 * Runs one speed measurement as a suspend block and writes its outcome into the runner's state
 * flow. The completion argument is accepted and ignored. probe measures the plan first. It then
 * stores the report only if its generation is still the runner's latest and the network stamp
 * taken at start still matches the current one.
 */
package app.netmode

import app.category.StateUpdate
import app.speedtest.SpeedPlan
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class SpeedTestRun(
    generation: Int,
    runner: SpeedTestRunner,
    stamp: Pair<*, *>,
    measurer: SpeedMeasurer,
    planValue: SpeedPlan,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    private var generation: Int
    private var runner: SpeedTestRunner
    private var stamp: Pair<*, *>
    private val measurer: SpeedMeasurer
    private val planValue: SpeedPlan

    init {
        this.generation = generation
        this.runner = runner
        this.stamp = stamp
        this.measurer = measurer
        this.planValue = planValue
    }

    override suspend fun invoke(scope: CoroutineScope) = probe()

    suspend fun probe() {
        // A thrown measurement becomes a null report, so the state below still leaves running with
        // no result.
        val report =
            runCatching {
                // Progress goes into the state only while this generation runs (StateUpdate kind 2).
                measurer.measure(planValue, StateUpdate(generation, 2, runner))
            }.getOrNull()
        // A newer run generation owns the state. A result already cancelled by a network change
        // stays as it is.
        if (generation != runner.generation || runner.store.value.cancelledByNetwork) return
        // If the network changed during the run, the report is dropped and the cancellation is
        // flagged.
        val cancelled = runner.currentNetwork() != stamp
        runner.store.value =
            runner.store.value.copy(
                running = false,
                progress = null,
                result = report.takeUnless { cancelled },
                cancelledByNetwork = cancelled
            )
    }
}
