/*
 * Wraps the journal export as a zero-argument callable that holds its scope, context, app,
 * snackbar state and language from construction. A caller therefore only has to invoke it to start
 * the export.
 */
package app.category

import android.content.Context
import app.lambda.CoroutineLambda
import app.status.EventHolder as SnackbarState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp

/**
 * Function reference named "exportJournal". It launches the same journal export coroutine that
 * ActionDispatcher launches on other arguments.
 */
class ExportJournalAction(
    val scope: CoroutineScope,
    val context: Context,
    val app: NetModeApp,
    val snackbarState: SnackbarState,
    val language: String
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "exportJournal",
    "Main\$exportJournal(Lkotlinx/coroutines/CoroutineScope;Landroid/content/Context;Lname/dortalio/netmode/NetModeApp;Lname/dortalio/netmode/ui/components/SnackbarState;Ljava/lang/String;)V",
    0
), () -> Any? {
    override fun invoke(): Any? {
        // launch returns at once and its Job is dropped, so a caller cannot wait for or cancel the
        // export through this object. CoroutineLambda gets the captured values with selector 3.
        scope.launch(block = CoroutineLambda(context, app, snackbarState, language, null, 3) as suspend CoroutineScope.() -> Unit)
        // Unit is returned only to satisfy the () -> Any? type.
        return Unit
    }
}
