package app.pointer

/**
 * What Compose's pointer-change producer keeps of a pressed pointer for the next event (its
 * PointerInputData is private): the uptime, the packed position on screen and whether it is down.
 */
class PointerInputData(@JvmField val uptime: Long, @JvmField val positionOnScreen: Long, @JvmField val down: Boolean)
