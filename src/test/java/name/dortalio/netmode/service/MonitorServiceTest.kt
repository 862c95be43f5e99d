/*
 * Starts MonitorService against local test sites until its first check yields NATIONAL. It then
 * checks the foreground notification, the delayed mode-change alerts, the network watch, the boot
 * receiver and the periodic work. Checks post results to the main looper, so waits alternate
 * idling it with short sleeps. Alert timing is driven by advancing the looper's clock rather than
 * by real waiting.
 */
package name.dortalio.netmode.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.AppLocator
import app.ui.helpers.AppUtils
import app.netcheck.report.NetworkMode
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.work.ProbeScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ProbeSites
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MonitorServiceTest {
    private val app = ApplicationProvider.getApplicationContext<NetModeApp>()
    /**
     * A getter, so each read sees the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun await(done: () -> Boolean) {
        // Gives up after 60 s without failing; the assertions after the wait report it.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle runs whatever was posted during the last condition check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A service whose first check (against the sites' stand-in) has finished with the mode NATIONAL. */
    private fun startedService(): MonitorService {
        ProbeSites.trustTestRoot()
        val controller = Robolectric.buildService(MonitorService::class.java, Intent(MonitorService.ACTION_START))
        // One stalled host makes the check end in NATIONAL. The sites stay up only until the
        // verdict exists.
        ProbeSites(stalled = setOf("www.wikipedia.org")).use {
            controller.create().startCommand(0, 1)
            await { app.monitor.readOnlyState.value.verdict != null }
        }
        // The notification's text can change after the verdict is stored, so it gets its own wait.
        await { notifications.lastOrNull()?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.startsWith("Checked at ") == true }
        return controller.get()
    }

    @Test
    fun theMonitorRunsInTheForegroundAndItsNotificationShowsTheCheck() {
        val service = startedService()
        assertEquals(NetworkMode.NATIONAL, app.monitor.readOnlyState.value.mode)
        // 1001 is the id the service runs in the foreground under.
        assertEquals(1001, shadowOf(service).lastForegroundNotificationId)
        val status = notifications.last()
        assertEquals(NotificationChannels.STATUS, status.channelId)
        assertEquals("Domestic sites", status.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(status.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Checked at "))
        // "Check" asks the service for a refresh; a tap opens the app.
        assertEquals(MonitorService.ACTION_REFRESH, shadowOf(status.actions.single().actionIntent).savedIntent.action)
        assertEquals("name.dortalio.netmode.ui.MainActivity", shadowOf(status.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun aModeChangeAlertsOnlyOnceItHeldTenSecondsAndNotWhenItReturnsOrGoesOffline() {
        app.settingsStore.update { it.copy(alertOnModeChange = true) }
        val service = startedService()
        fun alerts() = notifications.filter { it.channelId == NotificationChannels.ALERTS }
        fun observe(mode: NetworkMode, heldMs: Long) {
            service.onModeObserved(mode)
            // Advancing the looper clock fires any alert the service scheduled within heldMs. 11 s
            // is past the ten-second hold; 5 s is not.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs))
        }
        // A return within the ten seconds cancels; offline modes never alert.
        observe(NetworkMode.OPEN, 5_000)
        observe(NetworkMode.NATIONAL, 11_000)
        observe(NetworkMode.NO_NETWORK, 11_000)
        assertEquals(0, alerts().size)
        // Held for ten seconds: announced on the alerts channel, with the mode it came from.
        observe(NetworkMode.OPEN, 11_000)
        assertEquals(1, alerts().size)
        // A further change while the transition shows reads from its start: NATIONAL to FILTERED.
        observe(NetworkMode.FILTERED, 11_000)
        // The mode description depends on the current profile, so the expected text is built with
        // the same lookup.
        val profile = AppUtils.resolveProfile(app, app.monitor.readOnlyState.value)!!
        val last = alerts().last().extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        // Passing the actual text as the message shows it if the prefix differs.
        assertTrue(last, last.startsWith("was: " + AppUtils.modeDescription(NetworkMode.NATIONAL, profile) + ", "))
    }

    @Test
    fun withoutModeChangeAlertsOnlyTheReturnToOpenAlertsWhenThatSettingIsOn() {
        app.settingsStore.update { it.copy(alertOnModeChange = false, alertOnOpenReturn = true) }
        val service = startedService()
        fun alerts() = notifications.count { it.channelId == NotificationChannels.ALERTS }
        // With mode-change alerts off, FILTERED held 11 s raises nothing; only reaching OPEN does.
        service.onModeObserved(NetworkMode.FILTERED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(0, alerts())
        service.onModeObserved(NetworkMode.OPEN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(1, alerts())
    }

    @Test
    fun theNetworkWatchFollowsTheRecheckOnNetworkChangeSetting() {
        startedService()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // While the recheck on network change is on, the service holds exactly one network
        // callback.
        assertEquals(1, connectivity.networkCallbacks.size)
        app.settingsStore.update { it.copy(probeOnNetworkChange = false) }
        // The idle lets the service react to the setting change and unregister its callback.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, connectivity.networkCallbacks.size)
    }

    @Test
    fun bootStartsTheMonitorOnlyWhenItIsEnabled() {
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // nextStartedService removes the intent it returns, so the null below means no new start.
        assertEquals(MonitorService.ACTION_START, shadowOf(app).nextStartedService?.action)
        app.settingsStore.update { it.copy(monitorEnabled = false) }
        // Package replacement is handled like boot and obeys the same setting.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun theSchedulerKeepsOnePeriodicCheckUntilCancelled() {
        ProbeScheduler.schedule(app)
        ProbeScheduler.schedule(app)
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("netmode-probe").get() }
        // Scheduling twice still leaves a single enqueued unique work under netmode-probe.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work().map { it.state })
        ProbeScheduler.cancel(app)
        assertEquals(listOf(WorkInfo.State.CANCELLED), work().map { it.state })
        assertNotNull(AppLocator.netModeApp(app))
    }
}
