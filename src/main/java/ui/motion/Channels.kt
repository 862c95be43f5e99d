package ui.motion

import kotlinx.coroutines.channels.ReceiveChannel

/** Channel.tryReceive for Java callers (its own name is mangled, ChannelResult being a value class). */
object Channels {
    /** The next element if one is waiting, else null: ChannelResult.getOrNull of tryReceive. */
    @JvmStatic fun tryReceive(channel: ReceiveChannel<Any?>): Any? = channel.tryReceive().getOrNull()
}
