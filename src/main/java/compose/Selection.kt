package compose

import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** selectable and toggleable of foundation for the lowered screens (their JVM names are mangled, Role being a value class). */
object Selection {
    @JvmStatic @JvmName("selectable") fun selectable(modifier: Modifier, selected: Boolean, role: Role?, onClick: () -> Unit): Modifier =
        modifier.selectable(selected, role = role, onClick = onClick)

    @JvmStatic @JvmName("toggleable") fun toggleable(modifier: Modifier, value: Boolean, role: Role?, onValueChange: (Boolean) -> Unit): Modifier =
        modifier.toggleable(value, role = role, onValueChange = onValueChange)
}
