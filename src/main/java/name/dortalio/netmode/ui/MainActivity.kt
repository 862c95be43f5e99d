package name.dortalio.netmode.ui

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import app.category.ScreenContent
import app.checks.MainStartupCoroutine
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import app.ui.helpers.AppUtils
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.service.MonitorService
import prompts.NotificationPrompt

class MainActivity : AppCompatActivity() {

    val app: NetModeApp get() = appLazy
    private val appLazy: NetModeApp by lazy { application as NetModeApp }
    /** The app's language ("ru" or "en"), which the main screen's texts follow. */
    val language = mutableStateOf(AppUtils.appLanguage())

    /**
     * Registered as a field because result launchers must be registered before the activity
     * starts; the grant result is ignored here.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bar style comes from the stored mode and is applied before super.onCreate and before
        // any content is set.
        applySystemBarStyle(lightBars = app.settingsStore.current().lightTheme)
        super.onCreate(savedInstanceState)

        val notificationPrompt = NotificationPrompt(
            this,
            ::requestNotifications
        )

        setContent {
            MainScreen(this, notificationPrompt)
        }

        // Also launched from onStart, so on a fresh launch refreshLanguage runs twice.
        lifecycleScope.launch {
            refreshLanguage()
            // The bars follow the theme while the activity is started.
            MainStartupCoroutine(this@MainActivity, 1).run()
        }

        // Start the foreground monitor when monitoring is on and notifications are allowed.
        if (app.settingsStore.current().monitorEnabled && ScreenContent.hasNotificationPermission(this)) {
            MonitorService.start(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Same condition as the start in onCreate, checked again on each resume.
        if (app.settingsStore.current().monitorEnabled && ScreenContent.hasNotificationPermission(this)) {
            MonitorService.acknowledge(this)
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            refreshLanguage()
            // The check on app open: an automatic trigger, so a recent verdict on the same network is reused.
            MainStartupCoroutine(this@MainActivity, 2).run()
        }
    }

    /** Re-reads the app's language, so the texts follow a locale changed while the activity was away. */
    private fun refreshLanguage() {
        language.value = AppUtils.appLanguage()
    }

    private fun requestNotifications() {
        // POST_NOTIFICATIONS is a runtime permission on 13+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun applySystemBarStyle(lightBars: Boolean) {
        // Transparent scrims let content draw behind both system bars; only the icon contrast
        // differs.
        val style = if (lightBars) {
            SystemBarStyle.light(
                scrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT
            )
        } else {
            SystemBarStyle.dark(Color.TRANSPARENT)
        }
        enableEdgeToEdge(
            statusBarStyle = style,
            navigationBarStyle = style
        )
    }

    companion object {
        const val ZERO = 0
    }
}
