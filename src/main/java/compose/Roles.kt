/*
 * Looks the value up in a fixed list, so any value outside 0 to 5 throws rather than returning
 * null.
 */
package compose

import androidx.compose.ui.semantics.Role

/** A semantics Role from its value (0 Button, 1 Checkbox, 2 Switch, 3 RadioButton, 4 Tab, 5 Image). */
object Roles {
    @JvmStatic @JvmName("fromValue") fun fromValue(value: Int): Role? =
        listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image)[value]
}
