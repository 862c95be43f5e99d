/*
 * A callable function reference that builds SemaphoreSegment objects. FunctionReferenceImpl
 * carries the reflective owner, name and signature, and invoke does the work, giving every new
 * segment a pointer count of zero.
 */
package coroutine.sync

/**
 * Function reference to `createSegment`, building a new semaphore segment after the given one.
 */
class CreateSegmentReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {

    /**
     * prev is null when there is no earlier segment.
     */
    override fun invoke(id: Any?, prev: Any?): Any? {
        // The id arrives boxed; any Number is accepted and widened to a long, and other types
        // throw ClassCastException.
        val longValue = (id as Number).toLong()
        // A null prev stays null, and an object that is not a segment fails the cast.
        val previous = prev as SemaphoreSegment?
        return SemaphoreSegment(longValue, previous, 0)
    }

    companion object {
        /**
         * One shared instance serves every call.
         */
        @JvmField
        val INSTANCE = CreateSegmentReference(
            2, SemaphoreSegment::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
