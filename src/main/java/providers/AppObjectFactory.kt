/*
 * Maps an index to a new instance of one of the app's service classes; nothing is cached here.
 */
package providers

import app.netmode.JournalScrubber
import app.netmode.HistoryStore
import app.netmode.NetworkModeMonitor
import app.netmode.SpeedTestRunner
import app.netmode.PathChecker
import app.netmode.ProbeConfigStore
import app.netmode.RegionResolver
import app.netmode.SettingsStore
import app.netmode.TechChecksViewModel
import app.netmode.StatusHistoryStore
import name.dortalio.netmode.NetModeApp

/**
 * The app's object graph: NetModeApp holds one lazy holder per index, and each builds its object
 * here on first use. The monitor is built from the other holders, so all share one instance each.
 */
class AppObjectFactory(private val app: NetModeApp, private val index: Int) : () -> Any {
    /**
     * Indexes 0 to 7 each have their own object; any other index, negative ones included, builds a
     * SpeedTestRunner.
     */
    override fun invoke(): Any = when (index) {
        0 -> ProbeConfigStore(app)
        1 -> RegionResolver(app)
        2 -> SettingsStore(app)
        3 -> StatusHistoryStore(app)
        4 -> HistoryStore(app)
        // Reads the other holders through app, so building the monitor first builds any of them
        // not yet built.
        5 -> NetworkModeMonitor(
            app,
            app.settingsStore,
            app.statusHistoryStore.value as StatusHistoryStore,
            app.regionResolver,
            app.probeRepository,
            app.historyStore,
        )
        // The journal scrub: re-encodes both logs in the current line format.
        6 -> JournalScrubber(app, null, null, 6)
        // A new PathChecker is made for each view model built.
        7 -> TechChecksViewModel(PathChecker(app), app.monitor)
        else -> SpeedTestRunner(app)
    }
}
