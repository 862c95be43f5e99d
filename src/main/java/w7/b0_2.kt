package w7

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Own base of app.flow.CounterFlow, which reads the ring buffer of kotlinx's SharedFlowImpl (internal,
 * so it cannot be the base here): [p] is the buffer, [q] the replay index, [s] the buffer size, [m]
 * the head and [o] tryEmit. The buffer keeps the last value emitted; collectors get the values from a
 * real MutableSharedFlow of the same shape.
 */
abstract class b0_2<T>(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow) : SharedFlow<T> {
    private val flow = MutableSharedFlow<T>(replay, extraBufferCapacity, onBufferOverflow)

    @JvmField var p: Array<Any?>? = null
    @JvmField var q: Long = 0L
    @JvmField var s: Int = 0

    fun m(): Long = q

    fun o(value: T): Boolean {
        (p ?: arrayOfNulls<Any?>(1).also { p = it })[0] = value
        s = 1
        return flow.tryEmit(value)
    }

    override val replayCache: List<T>
        get() = flow.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing = flow.collect(collector)
}
