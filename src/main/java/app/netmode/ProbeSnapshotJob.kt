package app.netmode

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import app.netcheck.report.TransportType
import app.net.probe.TechReport
import app.evrovia.buildNetworkSnapshot
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.ConcurrentHashMap

class ProbeSnapshotJob(private val pathChecker: PathChecker) {
    suspend fun run(): TechReport {
        val ctx = pathChecker.context

        // Record start times and the traffic counter
        val wallMillis = System.currentTimeMillis()
        // Monotonic clock for elapsed time, unaffected by wall-clock changes.
        val startElapsed = SystemClock.elapsedRealtime()
        val bytesBefore = pathChecker.getTotalTraffic()

        // Resolve the transport of the active network
        val cm = ctx.getSystemService(ConnectivityManager::class.java)
        // No ConnectivityManager gives UNKNOWN; no active network or capabilities gives NONE. USB is
        // only queried on API 31 and above.
        val transport: TransportType = cm?.let { mgr ->
            mgr.activeNetwork?.let { net ->
                mgr.getNetworkCapabilities(net)?.let { caps ->
                    TransportType.classify(
                        vpn = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN),
                        wifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
                        cellular = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
                        ethernet = caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET),
                        bluetooth = caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH),
                        usb = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_USB) else false,
                    )
                }
            } ?: TransportType.NONE
        } ?: TransportType.UNKNOWN

        // Connection snapshot for the resolved transport
        val conn = buildNetworkSnapshot(ctx, transport)
        val linkInfo = conn.link

        // Link properties of the active network
        val network = cm?.activeNetwork
        val linkProperties = network?.let { cm?.getLinkProperties(it) }

        // Parallel evidence gathering
        val errors = ConcurrentHashMap<String, String>()

        // Returns only after every child coroutine started by the collector has finished.
        val report = coroutineScope {
            collectTechReport(
                wallMillis,
                transport,
                conn,
                pathChecker,
                linkProperties,
                linkInfo,
                errors,
                network,
            )
        }

        // Ensure minimum wall time of ~1100ms
        val wallElapsed = SystemClock.elapsedRealtime() - startElapsed
        // Pads short runs, e.g. 400 ms of work waits 700 ms more. durationMs still reports the
        // unpadded 400 ms.
        val minWall = 1100L
        if (wallElapsed < minWall) {
            delay(minWall - wallElapsed)
        }

        // Byte diff for this run
        val bytesAfter = pathChecker.getTotalTraffic()
        // A negative start reading or a counter that went backwards reports 0 bytes.
        val dataUsed = if (bytesBefore < 0 || bytesAfter < bytesBefore) 0L else bytesAfter - bytesBefore

        return report.copy(
            durationMs = wallElapsed,
            bytesUsed = dataUsed,
            errors = errors.toMap(),
        )
    }
}
