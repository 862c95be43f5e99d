/*
 * Builds the intent that opens the event screen for one journal event, carrying its time and its
 * type's key as extras.
 */
package app.wrapper

import android.content.Context
import android.content.Intent
import app.netcheck.report.NetEvent
import name.dortalio.netmode.ui.EventActivity

object EventIntents {
    /** Opens the event screen on a journal event: its time and its kind's key. */
    fun eventIntent(context: Context, event: NetEvent): Intent =
        Intent(context, EventActivity::class.java)
            .putExtra(EventActivity.EXTRA_EVENT_AT, event.at)
            .putExtra(EventActivity.EXTRA_EVENT_TYPE, event.type.key)
}
