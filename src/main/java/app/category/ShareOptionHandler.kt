/*
 * Handles a pick in the share sheet. The sheet is closed first. Choice 0 then starts
 * CoroutineLambda in the coroutine scope passed in, and any other choice starts SuspendDispatcher
 * in the held activity's lifecycle scope. The handler returns right after launching, while the
 * work goes on in its coroutine.
 */
package app.category

import android.content.Context
import app.lambda.SuspendDispatcher
import app.lambda.CoroutineLambda
import androidx.lifecycle.lifecycleScope
import app.netmode.StatusSnapshot
import app.status.EventHolder
import prompts.NotificationPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.ui.MainActivity

class ShareOptionHandler(
    val onClose: () -> Unit,
    val coroutineScope: CoroutineScope,
    val prompt: NotificationPrompt,
    val app: NetModeApp,
    val context: Context,
    val snapshot: StatusSnapshot,
    val snackbar: EventHolder,
    val language: String
) : (Any?) -> Any {
    /**
     * Expects an Int. Any other argument makes the cast throw ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        val choice = p1 as Int

        // Runs before either branch, so it fires for every choice.
        onClose()

        if (choice == 0) {
            // launch returns at once, so the handler finishes while the job runs in the scope
            // given at construction.
            coroutineScope.launch(block = CoroutineLambda(context, snapshot, snackbar, language, null, 5) as suspend CoroutineScope.() -> Unit)
        } else {
            // Any choice other than 0 requires the held activity to be a MainActivity, or this
            // cast throws.
            val activity = prompt.activity as MainActivity
            // lifecycleScope ties this job to the activity, which cancels it when the activity is
            // destroyed.
            activity.lifecycleScope.launch(block = SuspendDispatcher(activity, app, 20) as suspend CoroutineScope.() -> Unit)
        }
        // Returns Unit to meet the (Any?) -> Any type.
        return Unit
    }
}
