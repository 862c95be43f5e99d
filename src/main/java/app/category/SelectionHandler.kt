/*
 * Turns a picked list index into an action: the journal form hands the picked event's time to its
 * callback, the region form stores the picked profile id in the settings and closes the picker.
 * Each constructor fills only the fields its form uses and leaves the rest null, so invoke's !!
 * needs kind 6 to come from the journal constructor and any other kind from the region
 * constructor.
 */
package app.category

import androidx.compose.runtime.MutableState
import app.drops.JournalRow
import app.netcheck.report.NetEvent
import app.netcheck.report.RegionProfile
import name.dortalio.netmode.NetModeApp

/**
 * An index picked in a list. Kind 6: a journal row, whose event's time goes to the callback (the
 * snapshot sheet). Kind 7: the region picker, where 0 is "by SIM card" and i the profile i - 1.
 */
class SelectionHandler private constructor(
    val kind: Int,
    val events: List<NetEvent>?,
    val rows: List<JournalRow>?,
    val callback: ((Any?) -> Unit)?,
    val app: NetModeApp?,
    val onDismiss: (() -> Unit)?,
    val profiles: MutableState<List<RegionProfile>>?,
) : (Int) -> Unit {
    constructor(events: List<NetEvent>, rows: List<JournalRow>, callback: (Any?) -> Unit, kind: Int) :
        this(kind, events, rows, callback, null, null, null)

    constructor(app: NetModeApp, onDismiss: () -> Unit, profiles: MutableState<List<RegionProfile>>, kind: Int) :
        this(kind, null, null, null, app, onDismiss, profiles)

    override fun invoke(index: Int) {
        when (kind) {
            // index must be valid for events; the callback receives the event's timestamp, not the
            // event.
            6 -> callback!!(events!![index].at)
            else -> {
                val id = if (index == 0) null else profiles!!.value[index - 1].id
                // The profiles are read from the state at tap time, and the settings are stored
                // before the picker is dismissed.
                ScreenContent.updateSettings(app!!) { it.copy(profileId = id) }
                onDismiss!!()
            }
        }
    }
}
