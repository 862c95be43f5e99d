package b8

/**
 * A segment of a semaphore's waiter queue as [h_2] builds it: its index, the segment before it (null
 * for the first) and its pointer count. kotlinx.coroutines.sync keeps its own SemaphoreSegment and
 * createSegment private, and its public Semaphore/Mutex API builds them itself.
 */
class m_2(@JvmField val id: Long, @JvmField val prev: m_2?, @JvmField val pointers: Int)
