/*
 * Bundles several suspend jobs into one callable: kind picks the job in invoke, and the inputs
 * stored in value, argument and scope are cast back to what that job needs. The Context
 * constructor leaves scope null, while kinds 0, 2 and 3 cast scope to a non-null type, so they
 * need the four-argument constructor. Kinds 1, 4 and the default wrap their work in runCatching
 * and return null or a fallback transport instead of throwing.
 */
package app.category

import android.content.Context
import androidx.compose.runtime.MutableState
import app.checks.ReportExporter
import app.connectivity.UiStrings
import app.net.probe.TargetProbe
import app.net.probe.ProxyConfig
import app.netcheck.report.ProbeSpec
import app.netcheck.report.TransportType
import app.netmode.AppSettings
import app.netmode.SpeedState
import app.netmode.StatusSnapshot
import tornera.ProbeConfig
import tornera.ReachabilityChecker
import tornera.executeAttempt
import app.status.EventHolder
import kotlinx.coroutines.CoroutineScope
import name.dortalio.netmode.NetModeApp

class NetModeCoroutine : suspend (CoroutineScope) -> Any? {
    val kind: Int
    val value: Any?
    val argument: Any?
    val scope: Any?

    constructor(context: Context, argument: Any?, kind: Int) {
        this.kind = kind
        this.value = context
        this.argument = argument
        // Null here means only kinds that never read scope (1, 4 and the default) can be built
        // with this constructor.
        this.scope = null
    }

    constructor(scope: Any?, value: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.scope = scope
        this.value = value
        this.argument = argument
    }

    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val state = (argument as MutableState<*>).value as SpeedState
                // The stopped message is posted only for a run cancelled by the network, localized
                // with the String held in value.
                if (state.cancelledByNetwork) {
                    (scope as EventHolder).post(UiStrings.measurementStopped.localize(value as String))
                }
                return Unit
            }
            1 -> {
                val app = value as NetModeApp
                val settingsState = argument as MutableState<*>
                // Any exception from the factory or from measure yields null; the progress
                // callback passed to measure does nothing.
                return runCatching {
                    app.speedTests.measurerFactory.invoke().measure(
                        app.speedTests.stateFlow.value.plan,
                        {},
                    )
                }.getOrNull()
            }
            // The probe itself runs in tornera's executeAttempt, where the check's ProbeRunner calls it.
            2 -> return executeAttempt(value as ProbeSpec, null, scope as ReachabilityChecker, argument as ProbeConfig)
            3 -> {
                return (scope as TargetProbe).probe(argument as ProxyConfig?, value as String)
            }
            4 -> {
                val app = value as NetModeApp
                val snapshot = argument as StatusSnapshot
                // On failure, falls back to the snapshot's transport, then UNKNOWN.
                return runCatching { app.monitor.currentTransport() }
                    .getOrElse { snapshot.verdict?.transport ?: TransportType.UNKNOWN }
            }
            else -> {
                val context = value as Context
                val snapshot = argument as StatusSnapshot
                // Returns null when rendering the image throws.
                return runCatching { ReportExporter.renderStateImage(context, snapshot) }.getOrNull()
            }
        }
    }
}
