package app.netmode

import app.speedtest.SpeedPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeedTestCoroutine(
    val index: Int,
    val probe: NetworkProbe2,
    val pair: Pair<*, *>,
    val measurer: SpeedMeasurer,
    val plan: SpeedPlan
) : suspend (CoroutineScope) -> Unit {

    /**
     * Assigned on every invoke, so reading it before the first invoke throws, as for any unset
     * lateinit property.
     */
    lateinit var monitorJob: Job

    override suspend fun invoke(scope: CoroutineScope) {

        val measureJob = scope.launch(
            block = PathProbeContinuation(index, probe, pair, measurer, plan, null))

        // The watcher is handed measureJob, so it must be launched after it.
        val watcherJob = scope.launch { watchNetwork(measureJob) }

        monitorJob = watcherJob
        // Wait for the measurement, then stop the companion job.
        measureJob.join()
        watcherJob.cancel(null)


    }

    /**
     * Polls the network every 100 ms while the measurement runs. On a change the state is marked
     * cancelled by the network, the measurer cancelled, its connection and socket closed (failures
     * ignored) and the measurement cancelled. (androidx.lifecycle.j0_2 kind 9 holds this watch in
     * compiled form.)
     */
    private suspend fun watchNetwork(measureJob: Job) {
        while (probe.currentNetwork() == pair) {
            if (!measureJob.isActive) return
            delay(100L)
        }
        if (!measureJob.isActive) return
        probe.store.value = probe.store.value.copy(running = false, progress = null, result = null, cancelledByNetwork = true)
        val (connection, socket) = synchronized(measurer.lock) {
            measurer.cancelled = true
            measurer.activeConnection to measurer.activeSocket
        }
        runCatching { connection?.disconnect() }
        runCatching { socket?.close() }
        measureJob.cancel(null)
    }
}
