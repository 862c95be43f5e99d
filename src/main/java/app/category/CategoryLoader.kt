/*
 * Runs a SnapshotLoader for one sheet item on the IO dispatcher and stores its result in a Compose
 * produce-state scope.
 */
package app.category

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import name.dortalio.netmode.NetModeApp

class CategoryLoader(
    private val kind: Int,
    private val app: NetModeApp,
    private val item: SheetItem,
) {
    suspend fun load(state: ProduceStateScope<Any?>) {
        // The two branches differ only in the kind passed to SnapshotLoader.
        val loader: suspend CoroutineScope.() -> Any? = if (kind == 0) {
            SnapshotLoader(app, item, null, 0) as suspend CoroutineScope.() -> Any?
        } else {
            SnapshotLoader(app, item, null, 1) as suspend CoroutineScope.() -> Any?
        }
        // withContext suspends until the loader returns, so state.value is set once per call, and
        // only if the loader does not throw.
        state.value = withContext(Dispatchers.IO, loader)
    }
}
