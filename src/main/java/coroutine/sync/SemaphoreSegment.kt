package coroutine.sync

/**
 * A segment of a semaphore's waiter queue as [CreateSegmentReference] builds it: its index, the segment before it (null
 * for the first) and its pointer count. kotlinx.coroutines.sync keeps its own SemaphoreSegment and
 * createSegment private, and its public Semaphore/Mutex API builds them itself.
 */
class SemaphoreSegment(@JvmField val id: Long, @JvmField val prev: SemaphoreSegment?, @JvmField val pointers: Int)
