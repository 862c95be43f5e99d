package app.netmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.util.Log
import app.netcheck.report.NetworkMode
import app.netcheck.report.TransportType
import app.netcheck.report.Verdict
import app.valtalio.ReportCodec
import app.probe.ui.ProbeUtils.getTransportType
import app.util.RefreshHolder
import app.util.RetryPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class NetworkModeMonitor(
    context: Context,
    private val settings: SettingsStore,
    private val status: StatusHistoryStore,
    private val regions: RegionResolver,
    private val probePreferences: ProbeConfigStore,
    private val eventLog: EventLogStore,
) {
    var lastEventAt: Long = 0L
    var lastMode: NetworkMode? = null
    var lastTransport: TransportType? = null
    var lastModeName: String? = null
    var pending: Boolean = false
    private val appContext = context.applicationContext
    private val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java)
    private val refreshHolder = RefreshHolder()
    val retryPolicy = RetryPolicy({ currentNetworkKey() }, ::errorRetryDue)
    /**
     * The restored snapshot has no verdict, so the automatic-refresh shortcut cannot reuse it.
     * lastCheckedAt falls back to 0 when nothing was stored.
     */
    private val state = MutableStateFlow(
        StatusSnapshot(
            NetworkMode.fromName(status.prefs.getString("last_mode", null)) ?: NetworkMode.CHECKING,
            null,
            null,
            null,
            status.prefs.getLong("last_checked_at", 0L),
            null,
        )
    )
    val readOnlyState: StateFlow<StatusSnapshot> = state.asStateFlow()


    /**
     * Locks on eventLog. Any read or parse failure yields null rather than an exception.
     */
    fun findEventLogEntry(timestamp: Long): Verdict? = synchronized(eventLog) {
        // Отчёт ищем от последней строки к первой.
        runCatching {
            if (!eventLog.checksFile.exists()) return@runCatching null
            // Only the last 1,048,576 bytes are scanned, so older entries are never found.
            val tailLines = EventLogStore.readTail(eventLog.checksFile, 1024L * 1024L)
            val line = tailLines
                .asReversed()
                .firstOrNull { ReportCodec.parseAt(it) == timestamp }
                ?: return@runCatching null
            ReportCodec.parseReport(line)
        }.getOrNull()
    }

    /**
     * Null both when the lookup throws and when no key could be built.
     */
    fun currentNetworkKey(): String? = runCatching { currentNetworkInfo().key }.getOrNull()

    /**
     * Never throws. A failed lookup counts as a different network.
     */
    fun isCurrentNetwork(key: String): Boolean =
        runCatching { currentNetworkInfo().key == key }.getOrDefault(false)

    /**
     * The key stays null unless the manager, the active network, its capabilities and its link
     * properties are all available.
     */
    fun currentNetworkInfo(): NetworkSnapshot {
        val manager = connectivityManager
            ?: return NetworkSnapshot(null, null, TransportType.OTHER)
        val network = manager.activeNetwork
            ?: return NetworkSnapshot(null, null, TransportType.NONE)
        val capabilities = manager.getNetworkCapabilities(network)
            ?: return NetworkSnapshot(network, null, TransportType.NONE)
        val link = manager.getLinkProperties(network)
            ?: return NetworkSnapshot(network, null, TransportType.NONE)
        // Any change in validation, captive-portal state, transport, interface, addresses, DNS,
        // routes or proxy produces a different key.
        val stableKey = buildString {
            append(network)
            append("|")
            append(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            append(":")
            append(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
            append(":")
            append(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL))
            append(":")
            append(capabilities.getTransportType())
            append("|")
            append(link.interfaceName)
            append(":")
            append(link.linkAddresses)
            append(":")
            append(link.dnsServers)
            append(":")
            append(link.routes)
            append(":")
            append(link.httpProxy)
        }
        return NetworkSnapshot(network, stableKey, capabilities.getTransportType())
    }

    fun currentTransport(): TransportType {
        val cm = connectivityManager ?: return TransportType.OTHER
        val network = cm.activeNetwork ?: return TransportType.NONE
        val capabilities = cm.getNetworkCapabilities(network) ?: return TransportType.NONE
        return TransportType.classify(
            vpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN),
            wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
            cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
            ethernet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET),
            bluetooth = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH),
            usb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB),
        )
    }

    /**
     * Запускает прогон; одновременно выполняется не больше одного.
     */
    suspend fun refreshWithMode(trigger: RefreshTrigger): StatusSnapshot =
        refreshHolder.runExclusive({ state.value }, { probeRefresh(trigger) })

	private suspend fun probeRefresh(trigger: RefreshTrigger): StatusSnapshot {
		val before = state.value
		// An automatic refresh reuses a verdict younger than 20 seconds while the network key is unchanged.
		if (trigger.automatic && before.verdict != null) {
			val ageMs = System.currentTimeMillis() - before.lastCheckedAt
			// A negative age, from the wall clock moving back, forces a new run. A check 19,999 ms
			// old is reused; one 20,000 ms old is not.
			if (ageMs in 0L until 20_000L) {
				// A failed lookup compares as "network-unavailable" instead of null, so it cannot
				// match a stored null key.
				val currentKey = runCatching { currentNetworkInfo().key }.getOrElse { "network-unavailable" }
				if (before.networkKey == currentKey) return before
			}
		}
		val checkingState = before.copy(checking = true, error = null)
		// The checking flag is published before the IO work starts, and any stale error is
		// cleared.
		state.value = checkingState
		val startedAt = SystemClock.elapsedRealtime()
		return try {
			withContext(Dispatchers.IO) { probeNetwork(trigger, before, startedAt) }
		} catch (cause: CancellationException) {
			// Отмена — не ошибка проверки: состояние откатывается, исключение пробрасывается дальше.
			state.compareAndSet(checkingState, before.copy(checking = false))
			throw cause
		} catch (cause: Throwable) {
			Log.w(TAG, "refresh failed", cause)
			// The previous verdict is kept, and the error carries the network key seen at failure
			// time.
			val updated = before.copy(
				checking = false,
				error = cause.message ?: cause.javaClass.simpleName,
				networkKey = runCatching { currentNetworkKey() }.getOrNull(),
			)
			state.value = updated
			updated
		}
	}

	/**
	 * Отменяет предыдущую задачу обновления и запускает ручной прогон в [scope].
	 */
	fun startRefreshJob(scope: CoroutineScope) {
		val block: suspend () -> Unit = { refreshWithMode(RefreshTrigger.MANUAL) }
		// Cancelling the old job and storing the new one happen under one lock, so two callers
		// cannot both keep a live job.
		synchronized(refreshHolder) {
			refreshHolder.job?.cancel()
			refreshHolder.job = scope.launch { block() }
		}
	}


	/**
	 * Any recorded error makes a retry due, whatever its cause.
	 */
	private fun errorRetryDue(): Boolean =
		state.value.error != null

	companion object {
		private const val TAG = "NetMode"
	}
}
