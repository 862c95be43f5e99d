package app.netmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import app.evrovia.buildNetworkSnapshot
import app.netcheck.report.ChangeKind
import app.netcheck.report.LinkState
import app.netcheck.report.MechanismInfo
import app.netcheck.report.NetEvent
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbeOutcome
import app.netcheck.report.ProbeResult
import app.netcheck.report.ProbeSpec
import app.netcheck.report.ProfileNode
import app.netcheck.report.TierScore
import app.netcheck.report.TransportType
import app.netcheck.report.Verdict
import app.valtalio.ReportCodec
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
import org.json.JSONArray
import org.json.JSONObject
import tornera.DirectConnector
import tornera.NetworkConnector
import tornera.ProbeConfig
import tornera.ReachabilityChecker
import tornera.ProbeRunner

class NetworkModeMonitor internal constructor(
    context: Context,
    private val settings: SettingsStore,
    val store: StatusHistoryStore,
    private val regions: RegionResolver,
    private val probePreferences: ProbeConfigStore,
    val eventLog: HistoryStore,
) {
    var lastEventAt: Long = 0L
    var lastMode: NetworkMode? = null
    var lastTransport: TransportType? = null
    var lastModeName: String? = null
    var pending: Boolean = false
    private val appContext = context.applicationContext
    @JvmField val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java)
    private val refreshHolder = RefreshHolder()
    val retryPolicy = RetryPolicy({ currentNetworkKey() }, ::errorRetryDue)
    /**
     * The restored snapshot has no verdict, so the automatic-refresh shortcut cannot reuse it.
     * lastCheckedAt falls back to 0 when nothing was stored.
     */
    private val state = MutableStateFlow(
        StatusSnapshot(
            NetworkMode.fromKey(store.prefs.getString("last_mode", null)) ?: NetworkMode.CHECKING,
            null,
            false,
            null,
            null,
            store.prefs.getLong("last_checked_at", 0L),
            null,
        )
    )
    val readOnlyState: StateFlow<StatusSnapshot> = state.asStateFlow()


    /**
     * The check logged at [timestamp] (HistoryStore.findCheck), or null.
     */
    fun findCheck(timestamp: Long): Verdict? = eventLog.findCheck(timestamp)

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
    internal fun currentNetworkInfo(): NetworkSnapshot {
        val manager = connectivityManager
            ?: return NetworkSnapshot(null, null, TransportType.UNKNOWN)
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
        val cm = connectivityManager ?: return TransportType.UNKNOWN
        val network = cm.activeNetwork ?: return TransportType.NONE
        val capabilities = cm.getNetworkCapabilities(network) ?: return TransportType.NONE
        return capabilities.getTransportType()
    }

    /** Whether there is an active network at all. */
    fun hasNetwork(): Boolean = currentNetworkInfo().network != null

    private var lastNetwork: String? = null

    /**
     * The default network changed (the monitor service's callbacks): journals a NETWORK event when
     * the network itself is another than the last one seen, with its connection details.
     */
    fun networkChanged() {
        val id = runCatching { StateSource(this, 1).invoke() as String? }.getOrNull() ?: return
        if (id == lastNetwork) return
        lastNetwork = id
        val connection = runCatching { buildNetworkSnapshot(appContext, currentNetworkInfo().transport) }.getOrNull()
        eventLog.append(NetEvent(System.currentTimeMillis(), ChangeKind.NETWORK, id, null, connection))
    }

    private fun NetworkCapabilities.getTransportType(): TransportType {
        val capabilities = this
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
    @Suppress("UNCHECKED_CAST")
    suspend fun refreshWithMode(trigger: RefreshTrigger): StatusSnapshot =
        refreshHolder.runExclusive(StateSource(this, 0) as () -> StatusSnapshot, { probeRefresh(trigger) })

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
     * One check: the region profile's probes that the probe selection keeps, with the user's own
     * probes, run through the network itself (falling back to the default route when every probe
     * errs there); the tiers scored, the mode chosen, and the result stored and journaled.
     */
    private suspend fun probeNetwork(trigger: RefreshTrigger, before: StatusSnapshot, startedAt: Long): StatusSnapshot {
        val profile = regions.resolveProfile(settings.current().profileId ?: "")
        val overrides = probePreferences.getProbeConfig()
        // A custom probe with a tier id counts in that tier; one without is among the user's own sites.
        val custom = overrides.customProbes.map { it.tierId to ProbeSpec(it.probeId, it.title, it.target) }
        val tiers = profile.tiers.map { tier -> tier.copy(probes = tier.probes + custom.filter { it.first == tier.id }.map { it.second }) }
        val personal = custom.filter { it.first == "" }.map { it.second }
        val specs = (tiers.flatMap { it.probes } + profile.standaloneProbes + personal).filter(overrides::isEnabled)
        val network = currentNetworkInfo()
        val link = linkState()
        val runner = ProbeRunner(
            ReachabilityChecker(network.network?.let(::NetworkConnector) ?: DirectConnector),
            ProbeConfig(),
            ReachabilityChecker(DirectConnector),
        )
        val results = if (network.network == null) emptyList() else runner.runAll(ArrayList(specs))
        val scores = scoreTiers(tiers, results)
        val top = scores.lastOrNull { it.isOk }
        val captive = network.network?.let { connectivityManager?.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL) == true
        val mode = when {
            network.network == null -> when {
                link.airplaneMode -> NetworkMode.AIRPLANE
                link.wifiEnabled == false && link.dataEnabled == false -> NetworkMode.RADIOS_OFF
                else -> NetworkMode.NO_NETWORK
            }
            captive -> NetworkMode.CAPTIVE_PORTAL
            else -> modeOf(scores, results)
        }
        val checkedAt = System.currentTimeMillis()
        val verdict = Verdict(
            mode = mode,
            profileId = profile.id,
            tierId = top?.id?.takeIf { mode == top.mode },
            transport = network.transport,
            checkedAt = checkedAt,
            durationMs = SystemClock.elapsedRealtime() - startedAt,
            tierScores = scores,
            results = results,
            // A less open tier failed below the one that passed.
            ladderAnomaly = top != null && scores.takeWhile { it !== top }.any { it.total > 0 && !it.isOk },
            link = link,
            simLabel = null,
            personalIds = personal.map { it.id }.toSet(),
            connection = runCatching { buildNetworkSnapshot(appContext, network.transport) }.getOrNull(),
            mechanism = if (results.isEmpty()) null else if (runner.usedFallback) MechanismInfo.DIRECT else MechanismInfo.NETWORK,
            standaloneIds = profile.standaloneProbes.map { it.id }.toSet(),
        )
        record(verdict)
        val snapshot = StatusSnapshot(
            mode = mode,
            verdict = verdict,
            checking = false,
            profileId = profile.id,
            profileTitle = profile.title,
            lastCheckedAt = checkedAt,
            networkKey = network.key,
        )
        state.value = snapshot
        return snapshot
    }

    /**
     * Stores the check: the status prefs (mode, time, a history line), a line in the checks log,
     * and a journal event for a new mode or transport.
     */
    private fun record(verdict: Verdict) = synchronized(eventLog) {
        val history = runCatching { JSONArray(store.prefs.getString("history", "[]")) }.getOrDefault(JSONArray())
        history.put(
            JSONObject().put("at", verdict.checkedAt).put("mode", verdict.mode.key)
                .put("transport", verdict.transport.key).put("profile", verdict.profileId),
        )
        while (history.length() > HISTORY_LIMIT) history.remove(0)
        store.prefs.edit()
            .putString("last_mode", verdict.mode.key)
            .putLong("last_checked_at", verdict.checkedAt)
            .putString("history", history.toString())
            .apply()
        runCatching {
            eventLog.checksFile.appendText(ReportCodec.encodeReport(verdict) + "\n")
            // Kept to about the window findCheck reads.
            if (eventLog.checksFile.length() > 1024L * 1024L) HistoryStore.trimFile(eventLog.checksFile, 1024L * 1024L)
        }
        // After a start (or a cleared journal) the last journaled mode stands for the last one seen.
        val previous = lastMode ?: eventLog.getEntries().firstNotNullOfOrNull { it.toProbeMode }
        if (verdict.mode != previous) eventLog.append(NetEvent(verdict.checkedAt, ChangeKind.MODE, verdict.mode.key, null, verdict.connection))
        if (lastTransport != null && verdict.transport != lastTransport) {
            eventLog.append(NetEvent(verdict.checkedAt, ChangeKind.TRANSPORT, verdict.transport.key))
        }
        lastMode = verdict.mode
        lastTransport = verdict.transport
        lastEventAt = verdict.checkedAt
    }

    /** Airplane mode, and whether Wi-Fi and mobile data are on; null where the system does not tell. */
    private fun linkState(): LinkState = LinkState(
        Settings.Global.getInt(appContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0,
        runCatching { appContext.getSystemService(WifiManager::class.java)?.isWifiEnabled }.getOrNull(),
        runCatching { appContext.getSystemService(TelephonyManager::class.java)?.isDataEnabled }.getOrNull(),
    )

	/**
	 * Отменяет предыдущую задачу обновления и запускает ручной прогон в [scope].
	 */
	fun startRefreshJob(scope: CoroutineScope) {
		val block: suspend () -> Unit = { refreshWithMode(RefreshTrigger.MANUAL) }
		// Cancelling the old job and storing the new one happen under one lock, so two callers
		// cannot both keep a live job. The new job waits for the cancelled one to unwind, so it
		// runs its own check rather than taking the rolled-back state.
		synchronized(refreshHolder) {
			val previous = refreshHolder.job
			previous?.cancel()
			refreshHolder.job = scope.launch { previous?.join(); block() }
		}
	}


	/**
	 * Any recorded error makes a retry due, whatever its cause.
	 */
	private fun errorRetryDue(): Boolean =
		state.value.error != null

	companion object {
		private const val TAG = "NetMode"
		/** The most lines the status history keeps. */
		private const val HISTORY_LIMIT = 500

		/** Each tier's score: how many of its probes that ran answered (REACHABLE or TLS_UNTRUSTED). */
		internal fun scoreTiers(tiers: List<ProfileNode>, results: List<ProbeResult>): List<TierScore> =
			tiers.map { tier ->
				val ids = tier.probes.map { it.id }.toSet()
				val ran = results.filter { it.spec.id in ids }
				TierScore(tier.id, tier.mode, tier.title, ran.count { it.outcome.isOk() }, ran.size, tier.minSuccessRatio)
			}

		/**
		 * The mode of the most open tier whose score reaches its minSuccessRatio; BLACKOUT when none
		 * does. A check in which every probe ended in ERROR tells nothing: UNKNOWN.
		 */
		internal fun modeOf(scores: List<TierScore>, results: List<ProbeResult>): NetworkMode = when {
			results.all { it.outcome == ProbeOutcome.ERROR } -> NetworkMode.UNKNOWN
			else -> scores.lastOrNull { it.isOk }?.mode ?: NetworkMode.BLACKOUT
		}
	}
}
