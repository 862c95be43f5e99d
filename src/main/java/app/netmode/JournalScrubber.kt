/*
 * Runs the journal scrub as a suspend lambda selected by kind. Kind 2 looks up the app's scrubber
 * instance and awaits it, and only then sets the flag in the given prefs, so a scrub that throws
 * leaves the flag unset. Any other kind locks the history store and remaps the events file, then
 * the checks file. Every kind returns Unit.
 */
package app.netmode

import android.content.SharedPreferences
import app.lambda.LambdaDispatcher
import kotlin.coroutines.Continuation
import name.dortalio.netmode.NetModeApp

/**
 * A suspend function whose behaviour is chosen by kind: 2 runs the one-time journal scrub and
 * stores its flag; 6 is the scrub itself (NetModeApp.journalScrubber), which rewrites each line of
 * the event and check logs that parses in the current format and leaves the others as they are.
 */
class JournalScrubber(
    private val firstArg: Any?,
    private val secondArg: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(p1: Any?): Any? {
        when (kind) {
            2 -> {
                val app = firstArg as NetModeApp
                (app.journalScrubber.value as JournalScrubber).invoke(null)
                (secondArg as SharedPreferences).edit().putBoolean("journal_scrubbed_0_6_0", true).apply()
            }
            else -> {
                val store = (firstArg as NetModeApp).historyStore
                // Both rewrites run under the store's monitor. Code that locks the same store
                // therefore never sees one file remapped and the other not.
                synchronized(store) {
                    HistoryStore.remapLines(store.eventsFile, LambdaDispatcher(17) as (String) -> String?)
                    HistoryStore.remapLines(store.checksFile, LambdaDispatcher(18) as (String) -> String?)
                }
            }
        }
        return Unit
    }
}
