/*
 * Flow that can be merged with a following context or buffer change, returning a flow with the
 * given settings.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface FlowOperatorFactory extends Flow {
    Flow fuse(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow);
}
