/*
 * Runs one speed test generation as two sibling jobs in the caller's scope: the measurement itself
 * and a companion watcher. The watcher job is stored in watcher.
 */
package app.netmode

import app.lambda.CoroutineLambda
import app.speedtest.SpeedPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SpeedTestCoroutine(
    val generation: Int,
    val runner: SpeedTestRunner,
    val stamp: Pair<*, *>,
    val measurer: SpeedMeasurer,
    val plan: SpeedPlan
) : suspend (CoroutineScope) -> Unit {

    lateinit var watcher: Job

    override suspend fun invoke(scope: CoroutineScope) {

        val measureJob = scope.launch(
            block = SpeedTestRun(generation, runner, stamp, measurer, plan, null))

        val watcherJob = scope.launch(block = CoroutineLambda(measureJob, runner, stamp, measurer, null, 9) as suspend CoroutineScope.() -> Unit)

        watcher = watcherJob
        // Wait for the measurement, then stop the companion job.
        measureJob.join()
        // The watcher would otherwise keep running after the measurement ends, because join only
        // waits for the measuring job.
        watcherJob.cancel(null)


    }
}
