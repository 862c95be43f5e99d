package app.category

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import app.lambda.CoroutineLambda
import app.status.EventHolder as SnackbarState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.ui.ChecksActivity

// The default branch places Box children; its slots then hold the placeables,
// the measurables, the measure scope, width, height and the box's alignment.
class ActionDispatcher(
    val context: Any?,
    val tabState: Any?,
    val app: Any?,
    val scope: Any?,
    val snackbarState: Any?,
    val language: Any?,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * The slots are untyped and are cast according to kind. If the stored values do not match
     * the branch, a ClassCastException is thrown here.
     */
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val context = context as Context
                val tabState = tabState as MutableState<String>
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
                        tabState.value = "DIAGNOSTICS"
                        startCheck(app)
                    }
                    else -> scope.launch(block = CoroutineLambda(context, app, snackbarState, language, null, 3) as suspend CoroutineScope.() -> Unit)
                }
            }
            else -> {
                val placeables = context as Array<Placeable?>
                val measurables = tabState as List<*>
                val measureScope = app as MeasureScope
                val width = scope as Ref.IntRef
                val height = snackbarState as Ref.IntRef
                val alignment = language as Alignment
                val placementScope = argument as Placeable.PlacementScope
                var index = 0
                // The index follows placeables. A child's own alignment sits in Box's private
                // parent data of measurables[index], so the box's alignment places each child.
                // Every placeable must be non-null for the cast to succeed.
                for (placeable in placeables) {
                    // As Box places a child: at the alignment's position in the box's size.
                    with(placementScope) {
                        (placeable as Placeable).place(
                            alignment.align(IntSize(placeable.width, placeable.height), IntSize(width.element, height.element), measureScope.layoutDirection),
                        )
                    }
                    index++
                }
            }
        }
    }
}
