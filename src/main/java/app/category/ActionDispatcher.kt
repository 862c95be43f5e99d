package app.category

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import app.status.SnackbarState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.ui.ChecksActivity

// The default branch places Box children; its slots then hold the placeables,
// the measurables, the measure scope, width, height and the measure policy.
class ActionDispatcher(
    val context: Any?,
    val permissionDeniedState: Any?,
    val app: Any?,
    val scope: Any?,
    val snackbarState: Any?,
    val language: Any?,
    val classId: Int
) : (Any?) -> Unit {
    /**
     * The slots are untyped and are cast according to classId. If the stored values do not match
     * the branch, a ClassCastException is thrown here.
     */
    override fun invoke(argument: Any?) {
        when (classId) {
            0 -> {
                val context = context as Context
                val state = permissionDeniedState as MutableState<String>
                val app = app as NetModeApp
                val scope = scope as CoroutineScope
                val snackbarState = snackbarState as SnackbarState
                val language = language as String
                // Argument 0 opens ChecksActivity with auto_run set to true. Argument 1 sets the
                // state to "DIAGNOSTICS" before starting the check. Any other value launches the
                // export coroutine.
                when (argument as Int) {
                    0 -> context.startActivity(Intent(context, ChecksActivity::class.java).putExtra("auto_run", true))
                    1 -> {
                        state.value = "DIAGNOSTICS"
                        startCheck(app)
                    }
                    else -> scope.launch(block = androidx.lifecycle.j0_2(context, app, snackbarState, language, null, 3))
                }
            }
            else -> {
                val placeables = context as Array<Placeable?>
                val measurables = permissionDeniedState as List<*>
                val measureScope = app as u1.k0_2
                val width = scope as Ref.IntRef
                val height = snackbarState as Ref.IntRef
                val policy = language as z.m_2
                val placementScope = argument as u1.o0_2
                var index = 0
                // The index follows placeables, so measurables needs at least as many entries, or
                // this throws IndexOutOfBoundsException. Every placeable must be non-null for the
                // cast to succeed.
                for (placeable in placeables) {
                    z.k.b(
                        placementScope,
                        placeable as Placeable,
                        measurables[index] as u1.h0_2,
                        measureScope.layoutDirection,
                        width.element,
                        height.element,
                        policy.a
                    )
                    index++
                }
            }
        }
    }
}
