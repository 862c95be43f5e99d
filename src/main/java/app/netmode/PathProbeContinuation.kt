package app.netmode

import app.speedtest.SpeedPlan

internal class PathProbeContinuation(
    probeId: Int,
    probe: NetworkProbe,
    stamp: Pair<*, *>,
    measurer: SpeedMeasurer,
    planValue: SpeedPlan
) {
    private var probeId: Int
    private var probe: NetworkProbe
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

    suspend fun probe() {
        val report =
            runCatching {
                measurer.measure(planValue) { phase, percent ->
                    probe.updateTechRuntime(probeId) {
                        copy(speedProgress = SpeedProgress(phase, percent))
                    }
                }
            }.getOrNull()
        // A newer probe generation owns the state. A result already cancelled by a network change
        // stays as it is.
        if (probeId != probe.generation || probe.state.value.speedCancelledByNetwork) return
        // If the network changed during the run, the report is dropped and the cancellation is
        // flagged.
        val cancelled = probe.networkStamp() != stamp
        probe.state.value =
            probe.state.value.copy(
                speedRunning = false,
                speedProgress = null,
                speedReport = report.takeUnless { cancelled },
                speedCancelledByNetwork = cancelled
            )
    }
}
