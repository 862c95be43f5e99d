/*
 * Registers the app's two notification channels: a quiet, low-importance status channel with no
 * badge, and a default-importance alerts channel that shows a badge. Callers use the STATUS or
 * ALERTS id when building notifications, and ensure must have run before posting on either.
 */
package name.dortalio.netmode.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import name.dortalio.netmode.R

/**
 * Notification channels for the status notification and for alerts. Both are
 * created up front, since channel importance is immutable once created.
 */
object NotificationChannels {
    const val STATUS = "netmode_status"
    const val ALERTS = "netmode_alerts"

    /**
     * Safe to call repeatedly, because creating a channel whose id already exists leaves its
     * importance unchanged.
     */
    fun ensure(context: Context) {
        // If there is no NotificationManager, the method returns without creating any channel.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return

        manager.createNotificationChannel(
            NotificationChannel(
                STATUS,
                context.getString(R.string.notification_channel_status),
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                description = context.getString(R.string.notification_channel_status_desc)
                setShowBadge(false)
                enableVibration(false)
                // With no sound, no vibration and no badge, each update of the ongoing status
                // entry stays unobtrusive.
                setSound(null, null)
            },
        )

        manager.createNotificationChannel(
            NotificationChannel(
                ALERTS,
                context.getString(R.string.notification_channel_alerts),
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = context.getString(R.string.notification_channel_alerts_desc)
                setShowBadge(true)
            },
        )
    }
}
