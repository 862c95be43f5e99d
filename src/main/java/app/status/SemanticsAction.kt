/*
 * Packs two semantics shapes into one lambda class. The private primary constructor stores the
 * slots untyped, and each public constructor fixes which slot holds what, so invoke can cast them
 * back by kind.
 */
package app.status

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

/**
 * Semantics for a tab (kinds 0 and 1: spoken name, Role.Tab, selection, click selects it)
 * or for a switch (kind 2: description, Role.Switch, on/off state and its spoken label, click toggles).
 */
class SemanticsAction private constructor(
    private val kind: Int,
    private val label: Any?,
    private val target: Any?,
    private val checked: Boolean,
    private val callback: Any?,
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * kind is passed through unchanged and must be 0 or 1; any other value sends a tab into the
     * switch branch, whose casts then throw.
     */
    constructor(
        tabSpoken: (Tab) -> String,
        tab: Tab,
        selected: Boolean,
        onSelect: (Tab) -> Unit,
        kind: Int,
    ) : this(kind, tabSpoken, tab, selected, onSelect)

    /**
     * Always kind 2. The click goes into target and the state labels into callback, the reverse of
     * the tab constructor's order.
     */
    constructor(
        label: String,
        checked: Boolean,
        stateLabels: Pair<String, String>,
        onClick: () -> Unit,
    ) : this(2, label, onClick, checked, stateLabels)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            0, 1 -> {
                val tabSpoken = label as (Tab) -> String
                val tab = target as Tab
                val onSelect = callback as (Tab) -> Unit
                receiver.contentDescription = tabSpoken(tab)
                receiver.role = Role.Tab
                receiver.selected = checked
                // Returning true reports the click as handled.
                receiver.onClick { onSelect(tab); true }
            }
            else -> {
                val text = label as String
                val stateLabels = callback as Pair<*, *>
                val onClick = target as () -> Unit
                receiver.contentDescription = text
                receiver.role = Role.Switch
                receiver.toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
                // first is spoken when checked and second when not; a label that is not a String
                // throws ClassCastException.
                receiver.stateDescription = (if (checked) stateLabels.first else stateLabels.second) as String
                receiver.onClick { onClick(); true }
            }
        }
    }
}
