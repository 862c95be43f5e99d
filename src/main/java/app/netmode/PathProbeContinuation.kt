package app.netmode

import app.category.StateUpdate
import app.speedtest.SpeedPlan
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class PathProbeContinuation(
    probeId: Int,
    probe: NetworkProbe2,
    stamp: Pair<*, *>,
    measurer: SpeedMeasurer,
    planValue: SpeedPlan,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    private var probeId: Int
    private var probe: NetworkProbe2
    private var stamp: Pair<*, *>
    private val measurer: SpeedMeasurer
    private val planValue: SpeedPlan

    init {
        this.probeId = probeId
        this.probe = probe
        this.stamp = stamp
        this.measurer = measurer
        this.planValue = planValue
    }

    override suspend fun invoke(scope: CoroutineScope) = probe()

    suspend fun probe() {
        val report =
            runCatching {
                // Progress goes into the state only while this generation runs (StateUpdate kind 2).
                measurer.measure(planValue, StateUpdate(probeId, 2, probe))
            }.getOrNull()
        // A newer probe generation owns the state. A result already cancelled by a network change
        // stays as it is.
        if (probeId != probe.generation || probe.store.value.cancelledByNetwork) return
        // If the network changed during the run, the report is dropped and the cancellation is
        // flagged.
        val cancelled = probe.currentNetwork() != stamp
        probe.store.value =
            probe.store.value.copy(
                running = false,
                progress = null,
                result = report.takeUnless { cancelled },
                cancelledByNetwork = cancelled
            )
    }
}
