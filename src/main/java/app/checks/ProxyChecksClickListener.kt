/*
 * Handles the buttons on the proxy checks screen, with one listener instance per Kind. A check
 * reads the form into a ProxyConfig, saves or clears it in the proxy store depending on the apply
 * switch, and then launches ProxyCheckTask on the active network in the activity's lifecycle
 * scope. Errors from the form or from the store are shown in the status text and end that click
 * without launching anything.
 */
package app.checks

import android.net.ConnectivityManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.net.probe.ProxyType
import app.net.probe.TargetProbe
import app.net.probe.ProxyConfig
import app.tasks.ProxyCheckTask
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import name.dortalio.netmode.ui.ProxyChecksActivity
import tornera.NetworkConnector

internal class ProxyChecksClickListener(
    private val activity: ProxyChecksActivity,
    private val kind: Kind,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            Kind.CLOSE -> activity.finish()
            Kind.CLEAR -> {
                try {
                    // The store is cleared first. If it throws, the form and the results stay as
                    // they were and only the error status changes.
                    activity.proxyStore.value.clear()
                    activity.binding.hostInput.text?.clear()
                    activity.binding.portInput.text?.clear()
                    activity.binding.usernameInput.text?.clear()
                    activity.binding.passwordInput.text?.clear()
                    activity.binding.applyProxySwitch.isChecked = false
                    activity.binding.resultsContainer.removeAllViews()
                    activity.showingResults = false
                    activity.binding.statusText.setText(R.string.proxy_checks_idle)
                } catch (e: Exception) {
                    activity.binding.statusText.setText(R.string.proxy_checks_store_error)
                }
            }
            Kind.CHECK -> {
                val proxyStore = activity.proxyStore
                val config: ProxyConfig
                try {
                    // Any state of the toggle other than HTTP selected counts as SOCKS5.
                    val type = if (activity.binding.httpButton.isChecked) ProxyType.HTTP else ProxyType.SOCKS5
                    // IPv6 hosts may be entered in brackets
                    val host = activity.binding.hostInput.text.toString().trim().removeSurrounding("[", "]")
                    // toInt throws NumberFormatException, which is a subclass of
                    // IllegalArgumentException, for an empty or non-numeric port such as "80a".
                    // The catch below turns this into the invalid status.
                    val port = activity.binding.portInput.text.toString().toInt()
                    val username = activity.binding.usernameInput.text.toString()
                    val password = activity.binding.passwordInput.text.toString()
                    config = ProxyConfig(type, host, port, username, password)
                } catch (e: IllegalArgumentException) {
                    activity.binding.statusText.setText(R.string.proxy_checks_invalid)
                    return
                }
                // The store is updated before the network is checked, so it follows the switch
                // even when no network is available.
                try {
                    if (activity.binding.applyProxySwitch.isChecked) {
                        proxyStore.value.save(config)
                    } else {
                        proxyStore.value.clear()
                    }
                } catch (e: Exception) {
                    activity.binding.statusText.setText(R.string.proxy_checks_store_error)
                    return
                }
                // The non-null assertion throws here if the system does not return a
                // ConnectivityManager.
                val connectivityManager = activity.getSystemService(ConnectivityManager::class.java)!!
                val network = connectivityManager.activeNetwork
                if (network == null) {
                    activity.binding.statusText.setText(R.string.proxy_checks_no_network)
                } else {
                    // orEmpty passes an empty key when the monitor reports no current network key.
                    val networkKey = (activity.appLazy.value as NetModeApp).monitor.currentNetworkKey().orEmpty()
                    val probe = TargetProbe(NetworkConnector(network))
                    // The old results and the flag are reset, and progress is shown, before the
                    // task starts, so the task fills an empty container.
                    activity.binding.resultsContainer.removeAllViews()
                    activity.showingResults = false
                    activity.showProgress(true)
                    activity.lifecycleScope.launch(
                        block = ProxyCheckTask(connectivityManager, network, activity, networkKey, probe, config, null),
                    )
                }
            }
        }
    }

    enum class Kind { CLOSE, CLEAR, CHECK }
}
