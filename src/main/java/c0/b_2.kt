package c0

import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** selectable and toggleable of foundation under the name the lowered screens call. */
object b_2 {
    @JvmStatic @JvmName("a") fun a(modifier: Modifier, selected: Boolean, role: Role?, onClick: () -> Unit): Modifier =
        modifier.selectable(selected, role = role, onClick = onClick)

    @JvmStatic @JvmName("b") fun b(modifier: Modifier, value: Boolean, role: Role?, onValueChange: (Boolean) -> Unit): Modifier =
        modifier.toggleable(value, role = role, onValueChange = onValueChange)
}
