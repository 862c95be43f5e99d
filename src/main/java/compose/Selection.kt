/*
 * Wraps foundation's selectable so that Java can pass role as a nullable Role object; null leaves
 * the role at selectable's default.
 */
package compose

import androidx.compose.foundation.selection.selectable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** selectable of foundation for the Java screens (its JVM name is mangled, Role being a value class). */
object Selection {
    @JvmStatic @JvmName("selectable") fun selectable(modifier: Modifier, selected: Boolean, role: Role?, onClick: () -> Unit): Modifier =
        modifier.selectable(selected, role = role, onClick = onClick)
}
