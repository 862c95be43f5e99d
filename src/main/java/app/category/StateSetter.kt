/*
 * Writes a value into one MutableState, converting it according to kind. Tabs are stored by name,
 * category rows become a Category of id and title, a Long becomes a SnapshotKey, and kind 2
 * toggles an Int in a stored set of ids.
 */
package app.category

import androidx.compose.runtime.MutableState
import app.status.CategoryRow
import app.status.Tab

class StateSetter(
    val target: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> target.value = (value as Tab).name
            1 -> target.value = value as SheetItem?
            2 -> {
                // Toggle the id in the selected set
                val id = value as Int
                // Assigns a new set rather than changing the old one, so the state sees a
                // different value. For example, {1, 3} with id 3 becomes {1}, and with id 5
                // becomes {1, 3, 5}.
                target.value = if ((target.value as Set<Int>).contains(id)) {
                    (target.value as Set<Int>) - id
                } else {
                    (target.value as Set<Int>) + id
                }
            }
            3 -> target.value = (value as Tab).name
            4 -> target.value = Category((value as CategoryRow).id, value.title)
            5 -> target.value = Category((value as CategoryRow).id, value.title)
            6 -> target.value = SnapshotKey(value as Long)
            else -> target.value = value as SheetItem?
        }
    }
}
