/*
 * Runs network technical checks from a main-dispatcher scope and publishes their state through a
 * state flow. A LaunchedTask is launched once at construction. Each accepted start marks the state
 * running with the current network key. It then launches a TechCheckTask carrying a fresh id, this
 * view model and that key.
 */
package app.netmode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tasks.LaunchedTask
import techcheck.TechCheckTask

class TechChecksViewModel(val pathChecker : PathChecker, val monitor : NetworkModeMonitor) {

    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main)

    /**
     * Starts idle and keyed to the network current at construction.
     */
    val state = MutableStateFlow(TechState(false, null, monitor.currentNetworkKey()))
    /**
     * The last issued check id; it starts at 0, so the first check gets 1.
     */
    var counter =0L
    val stateFlow = state.asStateFlow()

    init {
        scope.launch(block = LaunchedTask(this, null, 5))
    }

    fun start() {
        // A second start while a check is running is ignored.
        if (state.value.running) return


        val key = monitor.currentNetworkKey()
        // Every accepted start gets a new id, incremented before the task is created.
        val id = ++counter
        // The state becomes running before the launch, so a repeated start returns early.
        state.value = TechState(true, null, key)

        scope.launch(block =
            TechCheckTask(id,
                this,
                key,
                null
            )
        )


    }
}
