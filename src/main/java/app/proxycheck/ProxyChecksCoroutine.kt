package app.proxycheck

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.checks.ProxyCheckRunner
import app.net.probe.TargetProbe
import app.net.probe.ProxyConfig
import name.dortalio.netmode.ui.ProxyChecksActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R

/** Emits the current animator duration scale each time the trigger channel delivers a change. */
private suspend fun observeAnimatorScale(
  resolver: ContentResolver,
  uri: Uri,
  observer: ContentObserver,
  trigger: ReceiveChannel<Unit>,
  context: Context,
  collector: FlowCollector<Float>,
) {
  resolver.registerContentObserver(uri, false, observer)
  try {
    for (change in trigger) {
      // Falls back to 1f when the setting is absent.
      collector.emit(
        Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f),
      )
    }
  } finally {
    // In finally so the observer is removed when the collector is cancelled or the trigger channel
    // closes.
    resolver.unregisterContentObserver(observer)
  }
}

/**
 * Runs every proxy availability check and then renders the targets view if the scope is still
 * active, the active network is unchanged and the target is accepted; otherwise shows the failure
 * status. The busy state is cleared in every case.
 */
internal suspend fun runProxyChecks(
  scope: CoroutineScope,
  manager: ConnectivityManager,
  network: Network,
  activity: ProxyChecksActivity,
  target: String,
  probe: TargetProbe,
  config: ProxyConfig,
) {
  try {
    val results = ProxyCheckRunner(probe, config).run(scope)
    // Throws if the scope was cancelled during the checks, so no views are touched afterwards; the
    // finally block still clears the busy state.
    scope.ensureActive()
    // The && short-circuits, so the monitor is asked only when the active network is still the one
    // the checks started on; results from a network that changed mid-run are never shown.
    if (manager.activeNetwork == network &&
      (activity.appLazy.value as NetModeApp).monitor.isCurrentNetwork(target)
    ) {
      activity.resultsNetworkKey = target
      activity.showingResults = true
      activity.binding.statusText.setText(R.string.proxy_checks_done)
      for (comparison in results) {
        val list: LinearLayout = activity.binding.resultsContainer
        val row = LayoutInflater.from(list.context).inflate(R.layout.item_proxy_target, list, false) as TextView
        row.text = comparison.target
        list.addView(row)
        activity.addPathResult(R.string.proxy_path_direct, comparison.direct)
        activity.addPathResult(R.string.proxy_path_proxy, comparison.proxy)
      }
    } else {
      activity.binding.statusText.setText(R.string.proxy_checks_network_changed)
    }
  } finally {
    activity.showProgress(false)
  }
}
