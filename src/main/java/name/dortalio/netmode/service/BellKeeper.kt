/*
 * Runs a background watch over the latest status snapshot paired with the latest settings, and for
 * an armed bell notifies once the restriction state matches the bell's direction. The first
 * snapshot that qualifies only records a baseline, and later ones may fire. Firing posts a
 * notification and then clears the bell through settingsStore.update.
 */
package name.dortalio.netmode.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import app.netcheck.report.ConnectionState
import app.netmode.AppSettings
import app.netmode.StatusSnapshot
import app.netmode.bell.BellDirection
import app.ui.BellRequest
import java.util.Locale
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R

/**
 * Watches the checks for the bell the user armed in the header: LIFT waits for the restrictions to
 * lift (the mode's state becomes DOMESTIC or OPEN), RETURN for them to come back. The first check
 * after arming records the state it started from; the bell fires once, on the alerts channel, and
 * is cleared.
 */
class BellKeeper(private val app: NetModeApp) {

    fun start() {
        // combine emits only after both flows have produced a value, and then again on every new
        // value from either flow.
        app.appScope.launch {
            combine(app.monitor.readOnlyState, app.settingsStore.flow) { snapshot, settings -> snapshot to settings }
                .collect { (snapshot, settings) -> observe(snapshot, settings) }
        }
    }

    private fun observe(snapshot: StatusSnapshot, settings: AppSettings) {
        val bell = settings.bell ?: return
        // Offline modes, checks in progress and snapshots without a verdict say nothing about restrictions.
        if (snapshot.checking || snapshot.verdict == null || snapshot.mode.openness == null) return
        // A missing profileId resolves as the empty string; an exception or a null result skips
        // this snapshot.
        val profile = runCatching { app.regionResolver.resolveProfile(settings.profileId ?: "") }
            .getOrNull() ?: return
        // A mode that the profile has no state for counts as NONE, which is not lifted.
        val state = profile.stateFor(snapshot.mode)?.id ?: ConnectionState.NONE
        val lifted = state == ConnectionState.DOMESTIC || state == ConnectionState.OPEN
        // Arming step: stores the snapshot's check time and state, then returns without notifying,
        // even if the target state already holds.
        if (bell.since == null) {
            app.settingsStore.update { applyBellRequest(BellRequest(bell.copy(since = snapshot.lastCheckedAt, state = state)), it) }
            return
        }
        // Fires only when the state agrees with the direction. Example: RETURN with state OPEN
        // gives lifted true against false, so the method returns and keeps waiting.
        if (lifted != (bell.direction == BellDirection.LIFT)) return
        val texts = profile.bell
        val language = Locale.getDefault().language
        val text = if (bell.direction == BellDirection.LIFT) texts?.firedLift else texts?.firedReturn
        val open = PendingIntent.getActivity(
            app, 12, app.packageManager.getLaunchIntentForPackage(app.packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(app, NotificationChannels.ALERTS)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(app.getString(R.string.app_name))
            .setContentText(text?.localize(language))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        app.getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, notification)
        // Cleared after notifying, which is what limits the bell to a single firing.
        app.settingsStore.update { applyBellRequest(BellRequest(null), it) }
    }

    companion object {
        const val NOTIFICATION_ID = 1003

        @JvmStatic
        fun applyBellRequest(request: BellRequest, settings: AppSettings): AppSettings = settings.copy(bell = request.alert)
    }
}
