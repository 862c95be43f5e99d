/*
 * Bridges download progress callbacks to the speed test's shared emitter. Each call passes on the
 * byte count and the checkpoint time, tagged DOWNLOAD with the server title. The progress value is
 * fixed when the reporter is built.
 */
package app.netmode

import app.speedtest.DownloadTarget
import app.speedtest.SpeedPlan
import app.speedtest.TestType
import app.category.StateUpdate

class DownloadReporter(
    val server: DownloadTarget,
    val progress: Double,
    val client: SpeedMeasurer,
    val sink: StateUpdate,
    val plan: SpeedPlan,
    val holder: kotlin.jvm.internal.Ref.LongRef,
) : (Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        // The first argument is the transferred byte count and the second is the elapsed
        // checkpoint in seconds.
        val transferred = p0 as Long
        val checkpointSeconds = p1 as Double
        SpeedTestTask.emitMeasurement(
            client,
            sink,
            plan,
            holder,
            TestType.DOWNLOAD,
            server.title,
            checkpointSeconds,
            progress,
            transferred,
        )
        return Unit
    }
}
