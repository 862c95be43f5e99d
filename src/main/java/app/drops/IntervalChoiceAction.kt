package app.drops

import app.category.StateUpdate
import name.dortalio.netmode.NetModeApp

/** Kind 8: stores the interval picked at the index, then closes the sheet. */
class IntervalChoiceAction(val app: NetModeApp, val onSelect: () -> Unit, val choices: List<Int>, val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
        @Suppress("UNCHECKED_CAST")
        app.settingsStore.update(StateUpdate(index, 0, choices) as (app.netmode.AppSettings) -> app.netmode.AppSettings)
        onSelect()
    }
}
