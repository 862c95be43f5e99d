package app.status

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

/**
 * Kinds 0 and 1: a button with a description, disabled while [checked] is set, whose click runs the action.
 * Other kinds: a tier result read as "title: passed/total", with the first or second state label.
 */
class SemanticsBinding(
    private val kind: Int,
    private val label: Any?,
    private val action: Any?,
    private val checked: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The constructor is public, so nothing enforces the slot types. Kinds 0 and 1 need a String
     * and a () -> Unit. Other kinds need a TierRow and a Pair of Strings, or the casts throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            0, 1 -> {
                val text = label as String
                val onClick = action as () -> Unit
                receiver.contentDescription = text
                receiver.role = Role.Button
                // Here checked means "disable the button", not an on/off state.
                if (checked) {
                    receiver.disabled()
                }
                receiver.onClick { onClick(); true }
            }
            else -> {
                val row = label as TierRow
                val stateLabels = action as Pair<*, *>
                // Reads, for example, "DNS: 3/4".
                receiver.contentDescription = "${row.title}: ${row.passed}/${row.total}"
                receiver.stateDescription = (if (checked) stateLabels.first else stateLabels.second) as String
            }
        }
    }
}
