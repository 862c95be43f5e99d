/*
 * Hosts the proxy check form. onCreate builds the binding, wires the close, clear and check
 * buttons to ProxyChecksClickListener and fills in a saved proxy. It then starts a
 * lifecycle-scoped ProxyChecksStateCollector. showProgress and addPathResult update the screen,
 * and the public fields hold the state of the last finished check.
 */
package name.dortalio.netmode.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.checks.ProxyChecksClickListener
import app.checks.ProxyChecksFactory
import app.checks.ProxyChecksStateCollector
import app.checks.StatusColor
import app.net.probe.FailureReason
import app.net.probe.ProxyPathResult
import app.net.probe.ProxyType
import app.netmode.ProxyStore
import bindings.ProxyChecksBinding
import kotlinx.coroutines.launch
import name.dortalio.netmode.R

/**
 * The proxy check (opened from the tech checks): a proxy is entered, optionally saved, and each
 * IP-check address is reached direct and through it; the rows show time, status or why it failed.
 */
class ProxyChecksActivity : AppCompatActivity() {

    /** The app (NetModeApp): its monitor tells whether the network is still the one checked. */
    val appLazy: Lazy<Any?> = lazy(ProxyChecksFactory(this, 0))
    /**
     * Built on first read by ProxyChecksFactory index 1; the cast fails if that factory returns
     * anything other than a ProxyStore.
     */
    val proxyStore: Lazy<ProxyStore> = lazy { ProxyChecksFactory(this, 1).invoke() as ProxyStore }
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProxyChecksBinding

    /** True while the rows shown are a finished check's; they are cleared when the network changes. */
    var showingResults = false

    /** The network key the rows shown were taken on. */
    var resultsNetworkKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; setContentView below attaches it to the window.
        val root = layoutInflater.inflate(R.layout.activity_proxy_checks, null, false) as LinearLayout

        // Looks up a view of the layout; a missing one fails with its resource name.
        fun <T : View> find(id: Int): T =
            root.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Arguments must follow ProxyChecksBinding's parameter order; each find call throws at
        // once if its view is missing, naming the resource.
        binding = ProxyChecksBinding(
            root, find(R.id.toolbar), find(R.id.progressBar), find(R.id.hostInput), find(R.id.portInput),
            find(R.id.usernameInput), find(R.id.passwordInput), find(R.id.httpButton), find(R.id.applyProxySwitch),
            find(R.id.checkButton), find(R.id.clearButton), find(R.id.statusText), find(R.id.resultsContainer),
        )
        setContentView(root)
        binding.toolbar.setNavigationOnClickListener(ProxyChecksClickListener(this, ProxyChecksClickListener.Kind.CLOSE))
        binding.clearButton.setOnClickListener(ProxyChecksClickListener(this, ProxyChecksClickListener.Kind.CLEAR))
        binding.checkButton.setOnClickListener(ProxyChecksClickListener(this, ProxyChecksClickListener.Kind.CHECK))
        // A saved proxy fills the form, with its switch on.
        proxyStore.value.load()?.let { saved ->
            binding.hostInput.setText(saved.host)
            binding.portInput.setText(saved.port.toString())
            binding.usernameInput.setText(saved.username)
            binding.passwordInput.setText(saved.password)
            // The SOCKS choice is made by clicking its button, as a tap would, so the form's own
            // click handling runs; other proxy types click nothing.
            if (saved.type == ProxyType.SOCKS5) find<TextView>(R.id.socksButton).performClick()
            binding.applyProxySwitch.isChecked = true
        }
        // Launched in lifecycleScope, so collection is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            ProxyChecksStateCollector(this@ProxyChecksActivity, ProxyChecksStateCollector.Kind.LIFECYCLE).collect()
        }
    }

    /**
     * While a check runs, check and clear are disabled, so neither can be pressed in the middle of
     * a run.
     */
    fun showProgress(running: Boolean) {
        binding.progressBar.visibility = if (running) View.VISIBLE else View.GONE
        binding.checkButton.isEnabled = !running
        binding.clearButton.isEnabled = !running
    }

    /** Adds a row for one path of a target: time, then the HTTP status and, if it failed, why. */
    internal fun addPathResult(labelRes: Int, result: ProxyPathResult) {
        val list = binding.resultsContainer
        val row = layoutInflater.inflate(R.layout.item_proxy_path, list, false) as TextView
        // Null when the path succeeded; the when has no else, so a new FailureReason needs a
        // string here.
        val failure = result.failure?.let {
            when (it) {
                FailureReason.DNS -> R.string.proxy_failure_dns
                FailureReason.CONNECT -> R.string.proxy_failure_connect
                FailureReason.AUTH -> R.string.proxy_failure_auth
                FailureReason.PROXY -> R.string.proxy_failure_proxy
                FailureReason.TLS -> R.string.proxy_failure_tls
                FailureReason.HTTP -> R.string.proxy_failure_http
                FailureReason.TIMEOUT -> R.string.proxy_failure_timeout
                FailureReason.ERROR -> R.string.proxy_failure_error
            }
        }
        // listOfNotNull drops a missing status or failure. Example: 120 ms, status 200 and no
        // failure give the time text, then "HTTP 200", joined by " · ".
        val parts = listOfNotNull(
            getString(R.string.proxy_path_ms, result.durationMs),
            result.httpStatus?.let { "HTTP $it" },
            failure?.let { getString(it) },
        )
        row.text = getString(labelRes) + ": " + parts.joinToString(" · ")
        // The colour depends only on the failure: any failed path shows FAIL, even when it has an
        // HTTP status.
        row.setTextColor(getColor(if (failure == null) StatusColor.OK.colorRes else StatusColor.FAIL.colorRes))
        list.addView(row)
    }

    companion object {
        const val IDLE_STATE = 0
    }
}
