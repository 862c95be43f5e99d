package name.dortalio.netmode.tile

import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import app.connectivity.NetworkInfoFormatter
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
import name.dortalio.netmode.R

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
        val tileScope = CoroutineScope(job + Dispatchers.Main.immediate)
        scope = tileScope
        observer = tileScope.launch {
            val app = AppLocator.netModeApp(applicationContext)
            // The settings value is discarded; it is combined only so a settings change re-renders
            // the current snapshot.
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
        // Launched in the app scope, not the tile scope, so the refresh continues after
        // onStopListening cancels the tile's coroutines.
        app.appScope.launch {
            app.monitor.refreshWithMode(RefreshTrigger.TILE)
        }
    }

    suspend fun render(snapshot: StatusSnapshot) {
        // CHECKING is shown only before any check has completed; during later refreshes the tile
        // keeps the last known mode.
        val mode = if (snapshot.checking && snapshot.lastCheckedAt == 0L) {
            NetworkMode.CHECKING
        } else {
            snapshot.mode
        }
        val profile = withContext(Dispatchers.IO) {
            val app = AppLocator.netModeApp(applicationContext)
            // A failed profile lookup yields null, which falls back to the resource title below.
            runCatching {
                app.regionResolver.resolveProfile(
                    (snapshot.profileId ?: app.settingsStore.current().profileId).orEmpty()
                )
            }.getOrNull()
        }
        // Read after the suspension; the tile may be unavailable, and then nothing is drawn.
        val tile = qsTile ?: return
        tile.state = if (mode.openness != null) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        tile.icon = Icon.createWithResource(this, AppUtils.modeIconRes(this, mode))
        val label = profile?.let { AppUtils.modeDescription(mode, it) } ?: getString(modeTitleRes(mode))
        tile.label = label
        val freshness = NetworkInfoFormatter.shortStatus(
            snapshot.lastCheckedAt,
            snapshot.error,
            AppUtils.appLanguage(),
            NetworkInfoFormatter.clock,
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tile.subtitle = freshness
        }
        tile.contentDescription = listOf(
            profile?.let { AppUtils.modeLabel(mode, it, false) }
                ?: getString(modeTitleRes(mode)),
            freshness,
        ).joinToString(". ")
        tile.updateTile()
    }

    /** Fallback title string resource for a mode, by its ordinal. */
    private fun modeTitleRes(mode: NetworkMode): Int = when (mode.ordinal) {
        // Keyed by NetworkMode declaration order; reordering or adding constants changes these
        // titles, and ordinals above 11 throw.
        0 -> R.string.mode_checking
        1 -> R.string.mode_no_network
        2 -> R.string.mode_airplane
        3 -> R.string.mode_radios_off
        4 -> R.string.mode_captive_portal
        5 -> R.string.mode_blackout
        6 -> R.string.mode_gov_only
        7 -> R.string.mode_whitelist
        8 -> R.string.mode_national
        9 -> R.string.mode_filtered
        10 -> R.string.mode_open
        11 -> R.string.mode_unknown
        else -> throw NoWhenBranchMatchedException()
    }
}
