/*
 * Loads settings from a private SharedPreferences file into a MutableStateFlow at construction,
 * taking AppSettings.DEFAULT for any key not yet stored, and exposes the same state read-only as
 * flow. update applies a transform to the current value, writes every field back to the
 * preferences, then publishes the result. Readers use current for a one-off value or collect flow
 * for changes.
 */
package app.netmode

import android.content.Context
import android.content.SharedPreferences
import app.netmode.bell.BellAlert
import app.netmode.bell.BellDirection
import app.netcheck.report.ConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * SharedPreferences-backed settings, exposed as StateFlow.
 */
class SettingsStore(context: Context) {

    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("netmode_settings", Context.MODE_PRIVATE)

    val state: MutableStateFlow<AppSettings>
    val flow: StateFlow<AppSettings>

    init {
        val d = AppSettings.DEFAULT
        val initial = AppSettings(
            monitorEnabled = prefs.getBoolean("monitor_enabled", d.monitorEnabled),
            intervalMinutes = prefs.getInt("interval_minutes", d.intervalMinutes),
            probeOnNetworkChange = prefs.getBoolean("probe_on_network_change", d.probeOnNetworkChange),
            alertOnModeChange = prefs.getBoolean("alert_on_mode_change", d.alertOnModeChange),
            profileId = prefs.getString("profile_id", d.profileId),
            coloredIcons = prefs.getBoolean("colored_icons", d.coloredIcons),
            alertOnOpenReturn = prefs.getBoolean("alert_on_open_return", d.alertOnOpenReturn),
            ladderExpanded = prefs.getBoolean("ladder_expanded", d.ladderExpanded),
            proMode = prefs.getBoolean("pro_mode", d.proMode),
            lightTheme = prefs.getBoolean("light_theme", d.lightTheme),
            onboardingDone = prefs.getBoolean("onboarding_done", d.onboardingDone),
            bell = prefs.getString("bell_direction", null)?.let { dir ->
                BellDirection.values().find { it.name == dir }?.let {
                    // A bell is restored only when the stored direction name matches a
                    // BellDirection constant, otherwise bell is null. A stored since of 0 or less
                    // reads as null, mirroring update, which writes 0 for a null since.
                    BellAlert(
                        direction = it,
                        since = prefs.getLong("bell_since", 0L).takeIf { ts -> ts > 0L },
                        state = ConnectionState.fromKey(prefs.getString("bell_state", null)),
                    )
                }
            },
            rotateWhitelistIcon = prefs.getBoolean("rotate_whitelist_icon", d.rotateWhitelistIcon),
        )
        state = MutableStateFlow(initial)
        // flow is a read-only view over state, so collectors see each value that update assigns.
        flow = state.asStateFlow()
    }

    fun current(): AppSettings = state.value

    fun update(transform: (AppSettings) -> AppSettings) {
        val next = transform(state.value)
        // apply queues the disk write asynchronously. A null bell passes null to putString, which
        // removes the key, so the next load restores no bell.
        prefs.edit()
            .putBoolean("monitor_enabled", next.monitorEnabled)
            .putInt("interval_minutes", next.intervalMinutes)
            .putBoolean("probe_on_network_change", next.probeOnNetworkChange)
            .putBoolean("alert_on_mode_change", next.alertOnModeChange)
            .putString("profile_id", next.profileId)
            .putBoolean("colored_icons", next.coloredIcons)
            .putBoolean("rotate_whitelist_icon", next.rotateWhitelistIcon)
            .putBoolean("alert_on_open_return", next.alertOnOpenReturn)
            .putBoolean("ladder_expanded", next.ladderExpanded)
            .putBoolean("pro_mode", next.proMode)
            .putBoolean("light_theme", next.lightTheme)
            .putBoolean("onboarding_done", next.onboardingDone)
            .putString("bell_direction", next.bell?.direction?.name)
            .putLong("bell_since", next.bell?.since ?: 0L)
            .putString("bell_state", next.bell?.state?.key)
            .apply()
        // The new value is published after the edit is queued. Observers can see it before it
        // reaches disk.
        state.value = next
    }
}
