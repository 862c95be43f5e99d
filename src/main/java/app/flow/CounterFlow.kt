/*
 * Turns a buffered shared flow of Int into a state flow whose value is the newest buffered
 * element; increment reads that value and emits value plus amount while holding the same lock, so
 * increments on one instance are serialized.
 */
package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow

class CounterFlow(
    replay: Int,
    extraBufferCapacity: Int,
    onBufferOverflow: BufferOverflow,
) : BufferedSharedFlow<Int>(replay, extraBufferCapacity, onBufferOverflow), StateFlow<Int> {

    // Reads the last replayed element of the ring buffer.
    override val value: Int
        get() = synchronized(this) {
            val buffer = this.buffer!!
            // The mask wraps the index only if buffer.size is a power of two.
            buffer[(replayIndex + (head() + bufferSize - replayIndex).toInt() - 1L).toInt() and (buffer.size - 1)] as Int
        }

    fun increment(amount: Int) {
        synchronized(this) {
            val buffer = this.buffer!!
            val currentValue = buffer[(replayIndex + (head() + bufferSize - replayIndex).toInt() - 1L).toInt() and (buffer.size - 1)] as Int
            tryEmit(currentValue + amount)
        }
    }
}
