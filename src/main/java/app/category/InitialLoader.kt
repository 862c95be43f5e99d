/*
 * Picks a startup loader by kind, runs it on the IO dispatcher and stores its result in a Compose
 * produce-state scope.
 */
package app.category

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import name.dortalio.netmode.NetModeApp

class InitialLoader(
    private val kind: Int,
    private val app: NetModeApp,
) {
    suspend fun load(state: ProduceStateScope<Any?>) {
        // Kinds 0 and 1 load in the background; any other value runs the export loader.
        val loader: suspend CoroutineScope.() -> Any? = when (kind) {
            0 -> BackgroundLoader(app, null, 0) as suspend CoroutineScope.() -> Any?
            1 -> BackgroundLoader(app, null, 1) as suspend CoroutineScope.() -> Any?
            else -> ExportJournalCoroutine(app, 0)
        }
        // The state value changes only after the chosen loader finishes, and not at all if it
        // throws.
        state.value = withContext(Dispatchers.IO, loader)
    }
}
