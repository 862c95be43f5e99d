package app.category

import app.netmode.RefreshTrigger
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.NetModeApp

/**
 * "Main$refresh"'s coroutine, launched by RefreshAction: kind 0 runs a manual mode check on the
 * monitor. ([completion] is an unused continuation slot. Kind 1, a
 * journal-export collector that nothing launches, waits for the export's own job.)
 */
class SyncTask(
    private val app: NetModeApp,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        if (kind == 0) {
            app.monitor.refreshWithMode(RefreshTrigger.MANUAL)
        }
    }
}
