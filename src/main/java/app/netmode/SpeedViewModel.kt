package app.netmode

import common.CoroutineContexts
import tasks.LaunchedTask
import techcheck.TechCheckTask

class SpeedViewModel(val prefs : AppContext, val repository : NetworkModeMonitor) {

    val scope = t7.u_2.a(
        CoroutineContexts.combine(t7.u_2.c(), y7.o_2.a))

    /**
     * Starts idle and keyed to the network current at construction.
     */
    val state = w7.c0_2.a(TechState(false, null, repository.currentNetworkKey()))
    var counter =0L
    val stateFlow = w7.y_2(state)

    init {
        t7.u_2.u(scope, null, null, LaunchedTask(this, null, 5), 3)
    }

    fun start() {
        val v = state
        // A second start while a check is running is ignored.
        if ((v.value as TechState).running) return


        val key = repository.currentNetworkKey()
        // Every accepted start gets a new id, incremented before the task is created.
        val id = ++counter
        // The state becomes running before the launch, so a repeated start returns early.
        v.h(null, TechState(true, null, key))

        t7.u_2.u(scope, null, null,
            TechCheckTask(id,
                this,
                key,
                null
            ), 3
        )


    }
}
