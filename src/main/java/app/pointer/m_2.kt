package app.pointer

/**
 * What Compose's pointer-change producer keeps of a pressed pointer for the next event (its
 * PointerInputData is private): a the uptime, b the packed position on screen, c whether it is down.
 */
class m_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean)
