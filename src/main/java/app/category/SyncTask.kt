package app.category

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import name.dortalio.netmode.NetModeApp

class SyncTask(
    private val variant: Int,
    private val app: NetModeApp,
) {
    suspend fun run() {
        if (variant == 0) {
            app.modeRepository.refreshWithMode(RefreshTrigger.MANUAL)
        } else {
            // Re-runs the export step when settings or history change; collectLatest cancels an
            // unfinished run once a newer pair arrives.
            combine(
                app.modeRepository.settingsFlow,
                app.historyStore.stateFlow,
                StateCombiner(3, null),
            ).collectLatest(ExportJournalCoroutine(app, null, 1))
        }
    }
}
