package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow
import w7.b0_2

class CounterFlow(
    replay: Int,
    extraBufferCapacity: Int,
    onBufferOverflow: BufferOverflow,
) : b0_2<Int>(replay, extraBufferCapacity, onBufferOverflow), StateFlow<Int> {

    // Reads the last replayed element of the ring buffer.
    override val value: Int
        get() = synchronized(this) {
            val buffer = p!!
            // Masking with size - 1 only wraps correctly when the buffer size is a power of two.
            buffer[(q + (m() + s - q).toInt() - 1L).toInt() and (buffer.size - 1)] as Int
        }

    /**
     * The read and the emit share one lock, so concurrent increment calls cannot interleave
     * between them.
     */
    fun increment(amount: Int) {
        synchronized(this) {
            val buffer = p!!
            val currentValue = buffer[(q + (m() + s - q).toInt() - 1L).toInt() and (buffer.size - 1)] as Int
            o(currentValue + amount)
        }
    }
}
