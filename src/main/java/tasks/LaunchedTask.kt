/*
 * Watches the monitor's network key for as long as the launching scope lives. On a switch to a
 * different network, it bumps TechChecksViewModel's counter so an unfinished TechCheckTask
 * discards its report, then resets the state to the new key.
 */
package tasks

import app.netmode.TechChecksViewModel
import app.netmode.TechState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation

/** A coroutine body a view model launches at its start; [kind] 5 is TechChecksViewModel's network watch. */
class LaunchedTask(
    private val vm: TechChecksViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When the monitor finds another network, the shown report and any run still going belong
        // to the network left behind: the counter drops the run's result and the state resets.
        vm.monitor.readOnlyState.map { it.networkKey }.distinctUntilChanged().collect { key ->
            if (key != null && vm.state.value.networkKey != key) {
                // A null key never resets, and distinctUntilChanged drops repeats; e.g. keys a, a,
                // null, b reset once, at b, if the state held a.
                vm.counter += 1
                vm.state.value = TechState(false, null, key)
            }
        }
    }
}
