package app.netmode

import app.speedtest.SpeedPlan

class SpeedTestCoroutine(
    val index: Int,
    val probe: NetworkProbe2,
    val pair: v6.i_2,
    val measurer: SpeedMeasurer,
    val plan: SpeedPlan
) : suspend (t7.s_2) -> Unit {

    /**
     * Assigned on every invoke, so reading it before the first invoke throws, as for any unset
     * lateinit property.
     */
    lateinit var monitorJob: t7.k1_2

    override suspend fun invoke(scope: t7.s_2) {

        val measureJob = t7.u_2.u (
            scope, null, null,
            PathProbeContinuation(index, probe, pair, measurer, plan, null), 3)

        // The watcher is handed measureJob, so it must be launched after it.
        val watcherJob = t7.u_2.u (
            scope, null, null,
            androidx.lifecycle.j0_2(measureJob, probe, pair, measurer, null, 9), 3)

        monitorJob = watcherJob
        // Wait for the measurement, then stop the companion job.
        measureJob.q()
        watcherJob.a(null)


    }



}
