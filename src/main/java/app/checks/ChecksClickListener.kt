/*
 * Routes a click to one of four actions picked by the constructor's action code: finish the
 * activity, start the checks view model, launch a suspend task, or open the proxy checks screen.
 */
package app.checks

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.lambda.SuspendDispatcher
import app.netmode.TechChecksViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.ui.ChecksActivity
import name.dortalio.netmode.ui.ProxyChecksActivity

internal class ChecksClickListener(
    private val activity: ChecksActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any code besides 0, 1 and 2, negatives included, opens ProxyChecksActivity.
        when (action) {
            0 -> activity.finish()
            1 -> {
                val vm = (activity.appLazy.value as NetModeApp).techChecks.value as TechChecksViewModel
                vm.start()
            }
            2 -> {
                val app = activity.appLazy.value as NetModeApp
                // The job runs in lifecycleScope, so destroying the activity cancels it.
                activity.lifecycleScope.launch(block = SuspendDispatcher(activity, app, 20) as suspend CoroutineScope.() -> Unit)
            }
            else -> activity.startActivity(Intent(activity, ProxyChecksActivity::class.java))
        }
    }
}
