/*
 * Collects a flow into a collector through the public catch operator and hands back the upstream
 * exception as a value instead of rethrowing it. Null means the upstream completed normally.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/** kotlinx's catchImpl (internal) for FlowWrapper's retry loop, on the public catch operator. */
object FlowCatch {
    /** Collects [flow] into [collector]; the upstream's failure is returned, a downstream one is thrown. */
    suspend fun <T> catchImpl(flow: Flow<T>, collector: FlowCollector<T>): Throwable? {
        var error: Throwable? = null
        flow.catch { error = it }.collect(collector)
        return error
    }
}
