package name.dortalio.netmode.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.netcheck.report.ProbePreset
import app.netmode.RefreshTrigger
import app.netmode.TechCheckStandIns
import kotlinx.coroutines.runBlocking
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ProbeSites
import stubs.ResolvingNetworkShadow
import stubs.StubProxy
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ResolvingNetworkShadow::class])
class ProxyChecksActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Fills the form as a user would, taps Check and waits for the rows (times read "# ms"). */
    private fun ProxyChecksActivity.check(port: String, socks: Boolean, password: String, host: String = "10.77.0.1"): List<String> {
        binding.hostInput.setText(host)
        binding.portInput.setText(port)
        binding.usernameInput.setText("ann")
        binding.passwordInput.setText(password)
        findViewById<RadioButton>(if (socks) R.id.socksButton else R.id.httpButton)!!.performClick()
        binding.checkButton.performClick()
        // Polls every 50 ms, for up to 30 s, while the progress bar shows. The do-while idles the
        // main looper at least once, so a refused form still gets its status.
        val deadline = System.currentTimeMillis() + 30_000
        do {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        } while (binding.progressBar.visibility == View.VISIBLE && System.currentTimeMillis() < deadline)
        // Times are masked, so runs compare equal: "X: 412 ms · HTTP 200" reads "X: # ms · HTTP
        // 200". A row that is not a TextView throws.
        return binding.resultsContainer.children.map { (it as TextView).text.toString().replace(Regex("\\d+ ms"), "# ms") }.toList()
    }

    @Test
    fun checksThroughEitherProxyAndShowsBothPathsOrWhyTheProxyFailed() {
        TechCheckStandIns.connectPhone(context)
        val at = InetAddress.getByName("10.77.0.1")
        // Both proxies accept only ann with secret; the third argument is true for the one on
        // 1080, which the form checks as SOCKS.
        val proxies = listOf(StubProxy(at, 3128, false, "ann", "secret"), StubProxy(at, 1080, true, "ann", "secret"))
        // use closes what start() returns when the block ends, even after a failed assertion.
        TechCheckStandIns.start().use {
            val activity = Robolectric.buildActivity(ProxyChecksActivity::class.java).setup().get()
            val direct = activity.getString(R.string.proxy_path_direct) + ": # ms · HTTP 200"
            val proxied = activity.getString(R.string.proxy_path_proxy) + ": # ms · HTTP 200"
            val refused = activity.getString(R.string.proxy_path_proxy) + ": # ms · " + activity.getString(R.string.proxy_failure_auth)
            val urls = listOf("https://ipv4-internet.yandex.net/api/v0/ip", "https://www.cloudflare.com/cdn-cgi/trace")
            // Switched on before the checks, so the proxy is saved for the reopened screen below.
            activity.binding.applyProxySwitch.isChecked = true
            // Per URL: its own row, then the direct result and the proxied result.
            assertEquals(urls.flatMap { listOf(it, direct, proxied) }, activity.check("3128", false, "secret"))
            assertEquals(activity.getString(R.string.proxy_checks_done), activity.binding.statusText.text.toString())
            assertEquals(urls.flatMap { listOf(it, direct, proxied) }, activity.check("1080", true, "secret"))
            // A wrong password fails only the proxied path, with the auth reason.
            assertEquals(urls.flatMap { listOf(it, direct, refused) }, activity.check("1080", true, "wrong"))
            // An empty host is refused before anything runs: the last rows stay.
            assertEquals(urls.flatMap { listOf(it, direct, refused) }, activity.check("1080", true, "secret", host = " "))
            assertEquals(activity.getString(R.string.proxy_checks_invalid), activity.binding.statusText.text.toString())
        }
        proxies.forEach { it.close() }
        // The proxy saved with the switch on fills the form when the screen opens again.
        val again = Robolectric.buildActivity(ProxyChecksActivity::class.java).setup().get()
        assertEquals("1080" to true, again.binding.portInput.text.toString() to again.binding.applyProxySwitch.isChecked)
    }

    @Test
    fun anotherNetworkClearsTheRowsOfARunningCheck() {
        val app = context as NetModeApp
        ProbeSites.trustTestRoot()
        TechCheckStandIns.connectPhone(context)
        app.probeRepository.setProbeSet(ProbePreset.MIN)
        val activity = Robolectric.buildActivity(ProxyChecksActivity::class.java).setup().get()
        // Puts the screen in the state of showing results, with one row.
        activity.showingResults = true
        activity.binding.resultsContainer.addView(TextView(activity))
        // The monitor's check gives the network its key: the proxy check still running belongs to no network now.
        ProbeSites().use { runBlocking { app.monitor.refreshWithMode(RefreshTrigger.MANUAL) } }
        // Runs what the refresh posted to the main looper before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, activity.showingResults)
        assertEquals(0, activity.binding.resultsContainer.childCount)
        assertEquals(activity.getString(R.string.proxy_checks_idle), activity.binding.statusText.text.toString())
    }
}
