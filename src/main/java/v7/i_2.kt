package v7

import kotlinx.coroutines.channels.ReceiveChannel

/** Channel.tryReceive for Java callers (its own name is mangled, ChannelResult being a value class). */
object i_2 {
    /** The next element if one is waiting, else null: ChannelResult.getOrNull of tryReceive. */
    @JvmStatic fun r(channel: ReceiveChannel<Any?>): Any? = channel.tryReceive().getOrNull()
}
