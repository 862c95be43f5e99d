/*
 * Serialises refreshes with one Mutex: the first caller runs the block, and callers arriving
 * meanwhile wait and then read current().
 */
package app.util

import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs one refresh at a time and holds the job of the last refresh started in the background. */
class RefreshHolder {
    private val mutex = Mutex()
    /**
     * Nothing in this class sets or reads job.
     */
    var job: Job? = null

    /**
     * Runs [block], unless a refresh is already running: then this caller waits for it and gets
     * its outcome, the [current] value, without a second run.
     */
    suspend fun <T> runExclusive(current: () -> T, block: suspend () -> T): T {
        // tryLock fails only while another refresh holds the lock.
        if (!mutex.tryLock()) {
            // The empty withLock suspends until the running refresh unlocks, then releases at
            // once.
            mutex.withLock { }
            // current() is read after the other run ends. If that run threw, waiters still get
            // current() rather than the exception.
            return current()
        }
        try {
            return block()
        } finally {
            // finally releases the lock even when block throws, so a failed refresh never blocks
            // later ones.
            mutex.unlock()
        }
    }
}
