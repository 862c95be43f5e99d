/*
 * Runs as a foreground Android service that keeps one status notification in step with the network
 * monitor's state, refreshes that state on a timer and on network or airplane-mode changes, and
 * raises an alert once a mode change has held for a while. onCreate starts the foreground
 * notification first and only then wires up three sources: the monitor's state flow, which drives
 * render and onModeObserved; the settings flow, which drives the network callback, re-rendering
 * and the interval loop; and an airplane-mode receiver. Network events all go through
 * scheduleNetworkRefresh, which debounces them into monitor.networkChanged followed by a refresh.
 * Mode changes are held in pendingAlertState until confirmJob commits them and sets transition, or
 * until acknowledge commits them early. render reads transition and alertingUntil from background
 * threads.
 */
package name.dortalio.netmode.service

import alert.AlertDecision
import alert.AlertState
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.netcheck.report.NetworkMode
import app.netmode.NetworkModeMonitor
import app.netmode.RefreshTrigger
import app.netmode.StatusSnapshot
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.work.ProbeScheduler
import app.core.AppLocator

/** Foreground service owning the runtime status notification for the monitor. */
class MonitorService : Service() {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others; onDestroy
     * cancels the whole scope, which stops every job launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var app: NetModeApp
    private lateinit var monitor: NetworkModeMonitor
    /**
     * Holds the periodic refresh coroutine; it is replaced whenever the interval setting changes.
     */
    private var loop: Job? = null
    /**
     * Set only after startForeground succeeds; onStartCommand ignores every intent while it is
     * false.
     */
    private var foreground = false
    /**
     * Set when a confirmed mode change is shown, and cleared by acknowledge or when the mode
     * returns to where it started; render reads it from Default threads.
     */
    @Volatile private var transition: ModeTransition? = null
    /**
     * Wall-clock millis; render shows the alerting style while the current time is below this
     * value.
     */
    @Volatile private var alertingUntil = 0L
    /**
     * mode is the last confirmed ranked mode; pendingFrom is the mode the shown transition started
     * from.
     */
    private var alertState = AlertState()
    /**
     * The decision waiting on confirmJob; acknowledge commits it at once instead of waiting.
     */
    private var pendingAlertState: AlertState? = null
    private var confirmJob: Job? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Read and replaced only while holding this instance's lock.
     */
    private var pendingNetworkRefresh: Job? = null
    private var networkWatch: Job? = null
    private var airplaneReceiver: BroadcastReceiver? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        app = AppLocator.netModeApp(this)
        monitor = app.monitor
        // Only a ranked mode (non-null openness) seeds the confirmed mode; with null, the first
        // ranked mode observed is taken without an alert.
        alertState = AlertState(mode = monitor.readOnlyState.value.mode.takeIf { it.openness != null })
        // If startForeground throws IllegalStateException, the service stops before any observer
        // or receiver is set up, and foreground stays false.
        try {
            val notification = StatusNotifications.status(this, monitor.readOnlyState.value)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(
                    StatusNotifications.STATUS_ID,
                    notification,
                    foregroundType(),
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On these versions foregroundType() returns 0.
                startForeground(
                    StatusNotifications.STATUS_ID,
                    notification,
                    foregroundType(),
                )
            } else {
                startForeground(StatusNotifications.STATUS_ID, notification)
            }
        } catch (e: IllegalStateException) {
            Log.w(TAG, "startForeground not allowed", e)
            stopSelf()
            return
        }
        foreground = true
        observeState()
        observeSettings()
        registerAirplaneReceiver()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!foreground) return START_NOT_STICKY
        when (intent?.action) {
            ACTION_STOP -> {
                stopSelf()
                return START_NOT_STICKY
            }
            ACTION_ACK -> acknowledge()
            // The refresh result reaches the notification through the state flow that observeState
            // collects.
            ACTION_REFRESH -> scope.launch { monitor.refreshWithMode(RefreshTrigger.MANUAL) }
            ACTION_START -> render(monitor.readOnlyState.value)
        }
        return START_STICKY
    }

    private fun foregroundType(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        } else {
            0
        }
    }

    /**
     * unregisterNetworkCallback also cancels the polling watch and any pending debounced refresh,
     * before the scope itself is cancelled.
     */
    override fun onDestroy() {
        unregisterNetworkCallback()
        airplaneReceiver?.let { runCatching { unregisterReceiver(it) } }
        airplaneReceiver = null
        scope.cancel()
        super.onDestroy()
    }

    private fun observeSettings() {
        val source = app.settingsStore.flow
        // Registering and unregistering on Main.immediate keeps networkCallback changes on the
        // main thread, the same thread that runs onDestroy.
        scope.launch(Dispatchers.Main.immediate) {
            source.map { it.probeOnNetworkChange }.distinctUntilChanged().collect { enabled ->
                if (enabled) registerNetworkCallback()
                else unregisterNetworkCallback()
            }
        }
        scope.launch {
            // drop(1) skips the first emission, because observeState already renders the initial
            // state.
            source.map { it.coloredIcons to it.proMode }.distinctUntilChanged().drop(1).collect {
                render(monitor.readOnlyState.value)
            }
        }
        scope.launch {
            // collectLatest plus the cancel swap the loop on each interval change: the new loop
            // refreshes at once, then every interval; an interval of 0 is coerced to 1, giving a
            // 60_000 ms delay.
            source.map { it.intervalMinutes }.distinctUntilChanged().collectLatest { minutes ->
                loop?.cancel()
                loop = scope.launch {
                    monitor.refreshWithMode(RefreshTrigger.SERVICE_START)
                    while (isActive) {
                        delay((minutes.coerceAtLeast(1)) * 60_000L)
                        monitor.refreshWithMode(RefreshTrigger.SCHEDULE)
                    }
                }
            }
        }
    }

    /**
     * Cancelling confirmJob first stops a pending change from later calling announce; the pending
     * state is committed right away and the transition banner is cleared.
     */
    private fun acknowledge() {
        confirmJob?.cancel()
        pendingAlertState?.let { alertState = it }
        pendingAlertState = null
        transition = null
        render(monitor.readOnlyState.value)
    }

    /**
     * With alert true, the alerting window is opened for ALERT_SOUND_MS and an alert notification
     * is posted; after the same delay a plain render follows, and by then alertingUntil has
     * passed.
     */
    private fun announce(alert: Boolean) {
        val status = monitor.readOnlyState.value
        if (!alert) {
            render(status)
            return
        }
        alertingUntil = System.currentTimeMillis() + ALERT_SOUND_MS
        notify(StatusNotifications.status(this, status, transition, alert = true, false))
        scope.launch {
            delay(ALERT_SOUND_MS)
            render(monitor.readOnlyState.value)
        }
    }

    /**
     * For example, if the confirmed mode is OPEN and a different ranked mode X is observed, the
     * pending state becomes (X, OPEN) with change OPEN→X. If OPEN is seen again before the 10 s
     * timer ends, the job is cancelled and no alert fires. Once X is committed and OPEN is then
     * observed, observed equals pending, so the transition clears without a new alert.
     */
    internal fun onModeObserved(observed: NetworkMode) {
        val state = alertState
        val confirming = transition != null
        val confirmed = state.mode
        // pendingFrom counts only while a transition is being shown.
        val pending = if (confirming) state.pendingFrom else null
        // An unranked observation keeps the previous confirmed mode as the state's mode.
        val next = if (observed.openness != null) observed else confirmed
        // Offline states never start an alert; a change between ranked modes waits for confirmation.
        val decision = if (
            observed != NetworkMode.NO_NETWORK &&
            observed != NetworkMode.AIRPLANE &&
            observed != NetworkMode.RADIOS_OFF
        ) {
            if (confirmed != null && confirmed != observed && confirmed.openness != null && observed.openness != null) {
                if (observed == pending) {
                    AlertDecision(AlertState(next, null), clearsTransition = true)
                } else {
                    val from = pending ?: confirmed
                    AlertDecision(AlertState(next, from), from to observed)
                }
            } else {
                AlertDecision(AlertState(next, pending))
            }
        } else {
            AlertDecision(AlertState(next, null), clearsTransition = pending != null)
        }
        // Every new distinct mode cancels an unconfirmed change, so a mode has to stay unchanged
        // for ALERT_CONFIRM_MS before it alerts.
        confirmJob?.cancel()
        pendingAlertState = null
        if (decision.clearsTransition) {
            transition = null
            render(monitor.readOnlyState.value)
        }
        val change = decision.change
        if (change == null) {
            alertState = decision.state
        } else {
            pendingAlertState = decision.state
            // Runs on Main.immediate, like the mode collector, so alertState and pendingAlertState
            // change on one thread.
            confirmJob = scope.launch(Dispatchers.Main.immediate) {
                delay(ALERT_CONFIRM_MS)
                alertState = decision.state
                pendingAlertState = null
                transition = ModeTransition(change.first, change.second, System.currentTimeMillis())
                // Settings are read when the change is confirmed, not when it was observed;
                // alertOnModeChange wins, and otherwise only a change into OPEN from another mode
                // alerts.
                val settings = app.settingsStore.current()
                announce(
                    when {
                        settings.alertOnModeChange -> true
                        settings.alertOnOpenReturn -> change.second == NetworkMode.OPEN &&
                            change.first != NetworkMode.OPEN
                        else -> false
                    },
                )
            }
        }
    }

    private fun observeState() {
        scope.launch { monitor.readOnlyState.collectLatest { render(it) } }
        // distinctUntilChanged means only real mode changes reach onModeObserved, not every state
        // update.
        scope.launch(Dispatchers.Main.immediate) {
            monitor.readOnlyState.map { it.mode }.distinctUntilChanged().collectLatest { onModeObserved(it) }
        }
    }

    // Polls the active network and schedules a refresh when it no longer matches the stored state.
    private fun watchActiveNetwork() {
        // Cancelling first means there is at most one polling loop, even if the callback is
        // registered again.
        networkWatch?.cancel()
        networkWatch = scope.launch {
            while (isActive) {
                delay(NETWORK_WATCH_MS)
                val state = monitor.readOnlyState.value
                val stored = state.networkKey
                // Comparison is skipped while a check is running, since the stored key may be
                // about to change.
                val changed = if (state.checking) {
                    false
                } else {
                    val result = runCatching { monitor.currentNetworkKey() }
                    val current = result.getOrNull()
                    when {
                        // If reading the current key throws, a refresh is scheduled only when the
                        // monitor reports that a network exists.
                        result.isFailure -> monitor.hasNetwork()
                        // Only the part of each key before '|' (the network) is compared. A null
                        // stored key and a null current key count as equal.
                        stored?.substringBefore('|') != current?.substringBefore('|') -> true
                        // The network is the same but the last result had an error: retry whenever
                        // a network exists.
                        state.error != null -> {
                            monitor.hasNetwork()
                        }
                        else -> false
                    }
                }
                // Polling uses the short 300 ms debounce, because the mismatch has already been
                // seen by the time it is detected.
                if (changed) scheduleNetworkRefresh(quick = true)
            }
        }
    }

    /**
     * Airplane-mode broadcasts arrive even when the network callback is off, but
     * scheduleNetworkRefresh then returns at once.
     */
    private fun registerAirplaneReceiver() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                scheduleNetworkRefresh()
            }
        }
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        airplaneReceiver = receiver
    }

    private fun registerNetworkCallback() {
        // This guards against registering twice and against registering after the recheck on a
        // network change was turned off.
        if (networkCallback != null || !app.settingsStore.current().probeOnNetworkChange) return
        val manager = getSystemService(ConnectivityManager::class.java) ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            private var lastShape: String? = null
            private var lastLink: String? = null

            override fun onAvailable(network: Network) {
                scheduleNetworkRefresh()
            }

            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                // Only the tracked transports and capabilities go into the string, so other
                // capability updates give the same shape and are dropped by the lastShape check.
                val shape = buildString {
                    append(network)
                    append(':')
                    append(SHAPE_TRANSPORTS.filter(caps::hasTransport))
                    append(SHAPE_CAPABILITIES.filter(caps::hasCapability))
                }
                if (shape == lastShape) return
                lastShape = shape
                scheduleNetworkRefresh()
            }

            override fun onLinkPropertiesChanged(network: Network, link: LinkProperties) {
                // A refresh fires only when the interface, addresses, DNS servers, routes or proxy
                // of a network change.
                val fingerprint = buildString {
                    append(network)
                    append(':')
                    append(link.interfaceName)
                    append(':')
                    append(link.linkAddresses)
                    append(':')
                    append(link.dnsServers)
                    append(':')
                    append(link.routes)
                    append(':')
                    append(link.httpProxy)
                }
                if (fingerprint == lastLink) return
                lastLink = fingerprint
                scheduleNetworkRefresh()
            }

            override fun onLost(network: Network) {
                scheduleNetworkRefresh()
            }
        }
        // The default-network callback follows whichever network the system currently uses by
        // default.
        manager.registerDefaultNetworkCallback(callback)
        networkCallback = callback
        watchActiveNetwork()
    }

    private fun unregisterNetworkCallback() {
        networkWatch?.cancel()
        networkWatch = null
        // Uses the same lock as the @Synchronized scheduleNetworkRefresh, so a refresh cannot be
        // scheduled halfway through this cancel.
        synchronized(this) {
            pendingNetworkRefresh?.cancel()
            pendingNetworkRefresh = null
        }
        val callback = networkCallback ?: return
        networkCallback = null
        runCatching {
            getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(callback)
        }
    }

    /**
     * Debounces: each call cancels the pending job. For example, onAvailable followed 200 ms later
     * by onCapabilitiesChanged gives one refresh, 1.5 s after the second event.
     */
    @Synchronized
    private fun scheduleNetworkRefresh(quick: Boolean = false) {
        if (!app.settingsStore.current().probeOnNetworkChange) return
        pendingNetworkRefresh?.cancel()
        pendingNetworkRefresh = scope.launch {
            delay(if (quick) NETWORK_WATCH_DEBOUNCE_MS else NETWORK_EVENT_DEBOUNCE_MS)
            monitor.networkChanged()
            // Runs in its own job, so a newer schedule does not cancel the refresh.
            scope.launch { monitor.refreshWithMode(RefreshTrigger.NETWORK_CHANGE) }
        }
    }

    private fun render(status: StatusSnapshot) {
        val alerting = System.currentTimeMillis() < alertingUntil
        notify(StatusNotifications.status(this, status, transition, alerting, true))
    }

    private fun notify(status: Notification) {
        getSystemService(NotificationManager::class.java)
            ?.notify(StatusNotifications.STATUS_ID, status)
    }

    companion object {
        const val ACTION_START = "name.dortalio.netmode.app.action.START"
        const val ACTION_STOP = "name.dortalio.netmode.app.action.STOP"
        const val ACTION_REFRESH = "name.dortalio.netmode.app.action.REFRESH"
        const val ACTION_ACK = "name.dortalio.netmode.app.action.ACK"

        /**
         * startForegroundService requires the service to call startForeground soon after, which
         * onCreate does; the ProbeScheduler job is scheduled as well.
         */
        fun start(context: Context) {
            context.startForegroundService(
                Intent(context, MonitorService::class.java).setAction(ACTION_START),
            )
            ProbeScheduler.schedule(context)
        }

        /**
         * Besides stopping the service and the scheduled probes, this removes the status
         * notification by its ID.
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, MonitorService::class.java))
            ProbeScheduler.cancel(context)
            context.getSystemService(NotificationManager::class.java)
                ?.cancel(StatusNotifications.STATUS_ID)
        }

        /**
         * If the service is not running, this creates it; onCreate then re-renders and refreshes
         * before the REFRESH action is handled.
         */
        fun refresh(context: Context) {
            context.startForegroundService(
                Intent(context, MonitorService::class.java).setAction(ACTION_REFRESH),
            )
        }

        fun acknowledge(context: Context) {
            context.startForegroundService(
                Intent(context, MonitorService::class.java).setAction(ACTION_ACK),
            )
        }

        private const val TAG = "MonitorService"
        private const val NETWORK_WATCH_MS = 3_000L
        private const val NETWORK_WATCH_DEBOUNCE_MS = 300L
        private const val NETWORK_EVENT_DEBOUNCE_MS = 1_500L
        /**
         * A new mode must stay unchanged for this long before it is confirmed and announced.
         */
        private const val ALERT_CONFIRM_MS = 10_000L
        /**
         * Length of the alerting window that announce opens.
         */
        private const val ALERT_SOUND_MS = 8_000L
        private val SHAPE_TRANSPORTS = buildList {
            add(NetworkCapabilities.TRANSPORT_WIFI)
            add(NetworkCapabilities.TRANSPORT_CELLULAR)
            add(NetworkCapabilities.TRANSPORT_ETHERNET)
            add(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            add(NetworkCapabilities.TRANSPORT_VPN)
            // TRANSPORT_USB is tracked only from Android S onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) add(NetworkCapabilities.TRANSPORT_USB)
        }
        private val SHAPE_CAPABILITIES = listOf(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
            NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL,
        )
    }
}
