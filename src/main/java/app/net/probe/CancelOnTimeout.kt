/*
 * Marks the timeout and then closes the socket. The flag is set first, so a stage that fails
 * because of the close can already see it. A close that throws is ignored.
 */
package app.net.probe

import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean

/**
 * TargetProbe's watchdog: when the probe's budget runs out it marks [flag] and closes [socket], so
 * a stage blocked on it fails at once and the probe reports TIMEOUT.
 */
internal class CancelOnTimeout(
    private val flag: AtomicBoolean,
    @Suppress("unused") private val probe: TargetProbe,
    private val socket: Socket,
) : Runnable {
    override fun run() {
        flag.set(true)
        runCatching { socket.close() }
    }
}
