package app.checks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.netmode.RefreshTrigger
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import name.dortalio.netmode.ui.MainActivity

/**
 * kind 0 applies theme changes to the bars, 1 runs 0 only while STARTED, and any other
 * value refreshes on app open.
 */
internal class MainStartupCoroutine(private val activity: MainActivity, val kind: Int) {
    suspend fun run() {
        when (kind) {
            // The bar style is applied only when the light-theme flag changes.
            0 -> activity.app.settingsStore.flow
                .map { it.lightTheme }
                .distinctUntilChanged()
                .collect(activity::applySystemBarStyle)
            1 -> {
                // Collection is cancelled on stop and restarted on start.
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    MainStartupCoroutine(activity, 0).run()
                }
            }
            else -> activity.app.monitor.refreshWithMode(RefreshTrigger.APP_OPEN)
        }
    }
}
