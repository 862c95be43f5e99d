/*
 * Wraps a MutableSharedFlow built from the constructor arguments, and collect and replayCache read
 * only that inner flow. tryEmit also copies each value into a one-slot array held in public
 * fields, so other code can read the last value without collecting.
 */
package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Own base of CounterFlow, which reads the ring buffer of kotlinx's SharedFlowImpl (internal, so it
 * cannot be the base here) under that class's names: [buffer], [replayIndex], [bufferSize], [head]
 * and [tryEmit]. The buffer keeps the last value emitted; collectors get the values from a real
 * MutableSharedFlow of the same shape.
 */
abstract class BufferedSharedFlow<T>(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow) : SharedFlow<T> {
    private val flow = MutableSharedFlow<T>(replay, extraBufferCapacity, onBufferOverflow)

    @JvmField var buffer: Array<Any?>? = null
    @JvmField var replayIndex: Long = 0L
    @JvmField var bufferSize: Int = 0

    fun head(): Long = replayIndex

    fun tryEmit(value: T): Boolean {
        (buffer ?: arrayOfNulls<Any?>(1).also { buffer = it })[0] = value
        bufferSize = 1
        return flow.tryEmit(value)
    }

    override val replayCache: List<T>
        get() = flow.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing = flow.collect(collector)
}
