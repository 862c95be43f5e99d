/*
 * Turns a StatusSnapshot into the ongoing status notification. It picks the mode to display and
 * resolves a region profile through AppUtils. When a profile is found it supplies the title,
 * description, colour and badge; otherwise string and colour resources are used. An optional
 * ModeTransition adds a "was" line, and the alert flag chooses between the alerts channel and the
 * silent status channel. The badge bitmap is kept in a single shared cache entry guarded by a
 * lock. Tapping the notification opens MainActivity, and its single action sends a refresh intent
 * to MonitorService.
 */
package name.dortalio.netmode.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import app.connectivity.ConnectivityStatus
import app.connectivity.NetworkInfoFormatter
import app.connectivity.UiStrings
import app.core.AppLocator
import app.probe.ui.ProbeUtils
import app.ui.helpers.AppUtils
import name.dortalio.netmode.R
import name.dortalio.netmode.ui.MainActivity
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.netmode.StatusSnapshot
import java.util.Date

/**
 * Builds the foreground-service status notification: current mode, the last
 * mode change with its time, and the check summary.
 */
object StatusNotifications {
    /**
     * This is public so callers post and update under one id, and reposting with the same id
     * replaces the earlier notification.
     */
    const val STATUS_ID = 1001

    /**
     * Distinct request codes keep the open and refresh PendingIntents apart.
     */
    private const val REQUEST_OPEN = 10
    private const val REQUEST_REFRESH = 11
    /** How long a mode change stays in the notification. */
    private const val TRANSITION_MS = 60 * 60 * 1000L

    /** Last rendered badge, keyed on mode, profile id and the whitelist-icon
     *  setting so an unchanged picture isn't redrawn on every update. */
    private var badgeCache: Pair<Triple<NetworkMode, String, Boolean?>, Bitmap?>? = null

    /**
     * Locks on the StatusNotifications object, so concurrent builds cannot interleave the read and
     * the replacement of badgeCache.
     */
    @Synchronized
    private fun badge(context: Context, mode: NetworkMode, profile: RegionProfile): Bitmap? {
        // The key holds the inputs that change the picture: the mode, the profile id and the
        // nullable rotateWhitelistIcon setting.
        val key = Triple(mode, profile.id, AppLocator.netModeApp(context).settingsStore.current().rotateWhitelistIcon)
        val cached = badgeCache
        // A hit needs all three parts to be equal, and a cached null bitmap counts as a hit too. A
        // miss replaces the only entry, so switching back and forth between two modes redraws the
        // badge every time.
        if (cached?.first == key) return cached.second
        // The badge is sized to the platform's large-icon width in pixels.
        val size = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        return AppUtils.modeIconBitmap(context, mode, profile, size).also { badgeCache = key to it }
    }

    private fun openApp(context: Context): PendingIntent = PendingIntent.getActivity(
        context,
        REQUEST_OPEN,
        Intent(context, MainActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
        ),
        PendingIntent.FLAG_IMMUTABLE,
    )

    private fun servicePendingIntent(context: Context, action: String, requestCode: Int): PendingIntent =
        PendingIntent.getService(
            context,
            requestCode,
            Intent(context, MonitorService::class.java).setAction(action),
            PendingIntent.FLAG_IMMUTABLE,
        )

    /** String resource with the mode's description. */
    private fun modeDescriptionRes(mode: NetworkMode): Int = when (mode.ordinal) {
        // The branches follow NetworkMode's declaration order by ordinal, so reordering that enum
        // changes which text each mode gets. Any ordinal above 11 throws.
        0 -> R.string.mode_desc_checking
        1 -> R.string.mode_desc_no_network
        2 -> R.string.mode_desc_airplane
        3 -> R.string.mode_desc_radios_off
        4 -> R.string.mode_desc_captive_portal
        5 -> R.string.mode_desc_blackout
        6 -> R.string.mode_desc_gov_only
        7 -> R.string.mode_desc_whitelist
        8 -> R.string.mode_desc_national
        9 -> R.string.mode_desc_filtered
        10 -> R.string.mode_desc_open
        11 -> R.string.mode_desc_unknown
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * [transition] is shown while it is less than an hour old.
     * [alert] posts on the alerts channel, where [onlyAlertOnce] applies;
     * otherwise the notification is posted silently.
     */
    fun status(
        context: Context,
        snapshot: StatusSnapshot,
        transition: ModeTransition? = null,
        alert: Boolean = false,
        onlyAlertOnce: Boolean = true,
    ): Notification {
        val checkedAt = snapshot.lastCheckedAt
        // CHECKING is shown only before the first result exists (lastCheckedAt is 0). A later
        // re-check keeps the last known mode on screen.
        val mode = if (snapshot.checking && checkedAt == 0L) NetworkMode.CHECKING else snapshot.mode
        val settings = AppLocator.netModeApp(context).settingsStore.current()
        val proMode = settings.proMode

        // With no resolved profile, the title, description, previous-mode name and colour all come
        // from resources, and no badge is drawn.
        val resolvedProfile = AppUtils.resolveProfile(context, snapshot)
        val modeTitle = resolvedProfile?.let { AppUtils.modeLabel(mode, it, proMode) }
            ?: context.getString(ProbeUtils.modeLabelRes(mode))
        val description = resolvedProfile?.let { ConnectivityStatus.getStatusText(mode, it, AppUtils.appLanguage()) }
            ?: context.getString(modeDescriptionRes(mode))
        // Example: a change at 10:00 is shown until just before 11:00, while now minus at stays
        // below 3,600,000 ms. An older transition, or none, gives a null change line.
        val changeLine = transition
            ?.takeIf { System.currentTimeMillis() - it.at < TRANSITION_MS }
            ?.let {
                val fromName = resolvedProfile?.let { profile -> AppUtils.modeDescription(it.from, profile) }
                    ?: context.getString(ProbeUtils.modeLabelRes(it.from))
                val time = DateFormat.getTimeFormat(context).format(Date(it.at))
                // The prefix follows the app language, using a Russian form for "ru" and English
                // for everything else.
                if (AppUtils.appLanguage() == "ru") "было: $fromName, $time" else "was: $fromName, $time"
            }
        // If buildStatusSummary gives null, the not-checked text is used instead, so the summary
        // is never null.
        val summary = NetworkInfoFormatter.buildStatusSummary(checkedAt, snapshot.verdict, AppUtils.appLanguage(), NetworkInfoFormatter.clock)
            ?: context.getString(R.string.status_not_checked)
        val color = if (resolvedProfile != null) {
            AppUtils.modeColor(mode, resolvedProfile)
        } else {
            // Ordinals 4 to 10 each get their own colour resource, and every other ordinal uses
            // the neutral colour.
            context.getColor(
                when (mode.ordinal) {
                    4 -> R.color.mode_captive
                    5 -> R.color.mode_blackout
                    6 -> R.color.mode_gov_only
                    7 -> R.color.mode_whitelist
                    8 -> R.color.mode_browse
                    9 -> R.color.mode_filtered
                    10 -> R.color.mode_open
                    else -> R.color.mode_neutral
                },
            )
        }
        // Alerts go to the default-importance channel so they can make a sound. Everything else
        // goes to the low-importance status channel.
        val channel = if (alert) NotificationChannels.ALERTS else NotificationChannels.STATUS
        // The collapsed text shows the change line when there is one, otherwise the summary.
        // Ongoing is set and the timestamp is hidden, so the entry stays pinned and shows no post
        // time.
        return NotificationCompat.Builder(context, channel)
            .setSmallIcon(AppUtils.modeIconRes(context, mode))
            .setContentTitle(modeTitle)
            .setContentText(changeLine ?: summary)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    // Last change (if any), then the check summary, then the
                    // mode description.
                    listOfNotNull(changeLine, summary, description).joinToString("\n"),
                ),
            )
            .setColor(color)
            .setOngoing(true)
            .setShowWhen(false)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(openApp(context))
            .addAction(
                0,
                UiStrings.check.localize(AppUtils.appLanguage()),
                servicePendingIntent(context, "name.dortalio.netmode.app.action.REFRESH", REQUEST_REFRESH),
            )
            .apply {
                // The badge is added only when coloured icons are enabled and a profile resolved,
                // because drawing it needs that profile.
                if (settings.coloredIcons && resolvedProfile != null) {
                    setLargeIcon(badge(context, mode, resolvedProfile))
                }
                // Alerts follow the user's setting; the status notification stays silent.
                if (alert) {
                    // With onlyAlertOnce true, which is the default, reposting an alert that is
                    // still showing updates it without sounding again.
                    setOnlyAlertOnce(onlyAlertOnce)
                } else {
                    setSilent(true)
                }
            }
            .build()
    }
}
