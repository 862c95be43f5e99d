package b8

/**
 * Function reference to `createSegment`, building a new semaphore segment after the given one.
 */
class h_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {

    /**
     * prev is null when there is no earlier segment.
     */
    override fun invoke(id: Any?, prev: Any?): Any? {
        val longValue = (id as Number).toLong()
        val previous = prev as m_2?
        return m_2(longValue, previous, 0)
    }

    companion object {
        /**
         * One shared instance serves every call.
         */
        @JvmField
        val i = h_2(
            2, m_2::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
