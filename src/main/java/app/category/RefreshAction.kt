/*
 * Exposes a refresh as a zero-argument callable that launches a SyncTask for the app in the
 * captured coroutine scope. It returns without waiting for that task.
 */
package app.category

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp

class RefreshAction(
    val scope: CoroutineScope,
    val app: NetModeApp,
    val kind: Int
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "refresh",
    "Main\$refresh(Lkotlinx/coroutines/CoroutineScope;Lname/dortalio/netmode/NetModeApp;)V",
    0
), () -> Any? {
    override fun invoke(): Any? {
        // Both branches launch the same SyncTask, so kind does not change what a refresh does.
        when (kind) {
            // The launched Job is not kept, so each invoke starts another SyncTask alongside any
            // that is still running.
            0 -> scope.launch(block = SyncTask(app, null, 0))
            else -> scope.launch(block = SyncTask(app, null, 0))
        }
        return Unit
    }
}
