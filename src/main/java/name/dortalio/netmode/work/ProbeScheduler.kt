/*
 * Keeps one unique periodic WorkManager job, named by WORK_NAME, whose worker asks the app's
 * monitor for a refresh tagged SCHEDULE. schedule reads the interval from the current settings,
 * and cancel removes the job.
 */
package name.dortalio.netmode.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.netmode.RefreshTrigger
import java.util.concurrent.TimeUnit
import name.dortalio.netmode.NetModeApp

/**
 * Periodic checks that outlive the monitor service: one unique periodic work, at the settings'
 * interval (WorkManager runs periodic work at most every 15 minutes), while a network is up.
 */
object ProbeScheduler {
    private const val WORK_NAME = "netmode-probe"

    fun schedule(context: Context) {
        val app = context.applicationContext as NetModeApp
        // Clamped to at least 15: a setting of 5 schedules every 15 minutes, while 30 stays 30.
        val minutes = app.settingsStore.current().intervalMinutes.toLong().coerceAtLeast(15L)
        val request = PeriodicWorkRequestBuilder<ProbeWorker>(minutes, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // UPDATE changes the existing job in place instead of starting a second one, so calling
        // schedule again after a settings change applies the new interval.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}

/** The scheduled check. */
class ProbeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        (applicationContext as NetModeApp).monitor.refreshWithMode(RefreshTrigger.SCHEDULE)
        // Reports success once the refresh returns; an exception thrown by the refresh propagates
        // out of doWork.
        return Result.success()
    }
}
