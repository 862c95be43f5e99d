package name.dortalio.netmode.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.AppLocator

/** Restarts the monitor after a reboot or an app update if the user has it enabled. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Only these two actions restart the monitor, and only while the saved setting enables
            // it.
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED ->
                if (AppLocator.netModeApp(context).settingsStore.current().monitorEnabled) {
                    MonitorService.start(context)
                }
        }
    }
}
