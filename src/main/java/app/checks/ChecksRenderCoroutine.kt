/*
 * Feeds the checks view model's state into the activity's render method only while the activity is
 * started; repeatOnLifecycle relaunches collection on each start and cancels it on stop.
 */
package app.checks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.netmode.TechChecksViewModel
import app.netmode.TechState
import app.ui.checks.ChecksStateBinder
import kotlinx.coroutines.flow.collectLatest
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.ui.ChecksActivity

internal suspend fun collectChecks(activity: ChecksActivity) {
    val vm = (activity.appLazy.value as NetModeApp).techChecks.value as TechChecksViewModel
    // collectLatest cancels an unfinished render once a newer state arrives.
    vm.stateFlow.collectLatest(ChecksStateBinder(2, activity, ChecksActivity::class.java, "render", "render(Lapp/netmode/TechState;)V", 0, 3) as suspend (TechState) -> Unit)
}

internal suspend fun renderChecksOnStart(activity: ChecksActivity) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collectChecks(activity) }
}
