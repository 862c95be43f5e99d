/*
 * Shows the app's network status on a Quick Settings tile. While the tile is listening, a
 * main-thread scope combines the monitor's state with settings updates, so a settings change
 * re-renders the last snapshot, and collectLatest drops an unfinished render when a newer value
 * arrives. render looks up a region profile off the main thread, then writes the tile's state,
 * icon, label, subtitle and spoken text.
 */
package name.dortalio.netmode.tile

import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import app.connectivity.NetworkInfoFormatter
import app.probe.ui.ProbeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.AppLocator
import app.netcheck.report.NetworkMode
import app.netmode.RefreshTrigger
import app.netmode.StatusSnapshot
import app.ui.helpers.AppUtils

/**
 * Quick Settings tile showing the current network mode. Lifecycle:
 *
 * - Listening: combine monitor.readOnlyState with settingsStore.flow and render
 *   the latest snapshot.
 * - Click: trigger a refresh via monitor.refreshWithMode(TILE).
 */
class NetModeTileService : TileService() {

    private var scope: CoroutineScope? = null
    private var observer: Job? = null

    override fun onStartListening() {
        super.onStartListening()
        val job = Job()
        // Main.immediate runs tile updates on the main thread without an extra dispatch when
        // already there.
        val tileScope = CoroutineScope(job + Dispatchers.Main.immediate)
        scope = tileScope
        observer = tileScope.launch {
            val app = AppLocator.netModeApp(applicationContext)
            // Settings values are discarded; combine emits only after both flows have produced a
            // value.
            combine(
                app.monitor.readOnlyState,
                app.settingsStore.flow,
            ) { snap, _ -> snap }
                .collectLatest(::render)
        }
    }

    override fun onStopListening() {
        observer?.cancel()
        observer = null
        scope?.cancel()
        scope = null
        super.onStopListening()
    }

    override fun onClick() {
        super.onClick()
        val app = AppLocator.netModeApp(applicationContext)
        // The app scope, not the tile scope, runs the refresh, so it keeps going after the tile
        // stops listening.
        app.appScope.launch {
            app.monitor.refreshWithMode(RefreshTrigger.TILE)
        }
    }

    suspend fun render(snapshot: StatusSnapshot) {
        // CHECKING is shown only while the first check runs; later refreshes keep the previous
        // mode.
        val mode = if (snapshot.checking && snapshot.lastCheckedAt == 0L) {
            NetworkMode.CHECKING
        } else {
            snapshot.mode
        }
        // The profile id comes from the snapshot, else current settings, else empty; any lookup
        // failure gives null and the generic label.
        val profile = withContext(Dispatchers.IO) {
            val app = AppLocator.netModeApp(applicationContext)
            runCatching {
                app.regionResolver.resolveProfile(
                    (snapshot.profileId ?: app.settingsStore.current().profileId).orEmpty()
                )
            }.getOrNull()
        }
        // Without a bound tile, render returns and nothing is drawn.
        val tile = qsTile ?: return
        tile.state = if (mode.openness != null) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        tile.icon = Icon.createWithResource(this, AppUtils.modeIconRes(this, mode))
        val label = profile?.let { AppUtils.modeDescription(mode, it) } ?: getString(ProbeUtils.modeLabelRes(mode))
        tile.label = label
        val freshness = NetworkInfoFormatter.shortStatus(
            snapshot.lastCheckedAt,
            snapshot.error,
            AppUtils.appLanguage(),
            NetworkInfoFormatter.clock,
        )
        // Tile subtitles exist only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tile.subtitle = freshness
        }
        tile.contentDescription = listOf(
            profile?.let { AppUtils.modeLabel(mode, it, false) }
                ?: getString(ProbeUtils.modeLabelRes(mode)),
            freshness,
        ).joinToString(". ")
        tile.updateTile()
    }
}
