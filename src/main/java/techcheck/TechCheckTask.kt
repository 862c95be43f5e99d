/*
 * Runs the tech checks on the IO pool and hands the report, or null if they failed, to
 * TechChecksViewModel's state, tagged with the network key the run began on.
 */
package techcheck

import app.netmode.ProbeSnapshotJob
import app.netmode.TechChecksViewModel
import app.netmode.TechState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/**
 * One run of the tech checks, launched by [TechChecksViewModel.start] with the run's [id] and the
 * network [key] it started on. Its report ends the running state unless a newer start or a network
 * change has raised the counter since; a run that fails ends it with no report.
 */
class TechCheckTask(
    private val id: Long,
    private val vm: TechChecksViewModel,
    private val key: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The checks block on sockets, lookups and processes, so they run on the IO pool.
        val report = try {
            withContext(Dispatchers.IO) { ProbeSnapshotJob(vm.pathChecker).run() }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled run ends without writing state.
            throw e
        } catch (e: Exception) {
            // Any other failure still ends the running state, only with a null report.
            null
        }
        // e.g. run 3 finishing after the counter was raised to 4 leaves the state untouched.
        if (id == vm.counter) vm.state.value = TechState(false, report, key)
    }
}
