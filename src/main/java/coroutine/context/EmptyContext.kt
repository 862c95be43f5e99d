package coroutine.context

import java.io.Serializable

object EmptyContext : CoroutineContext, Serializable {
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        initial

    override fun hashCode(): Int = 0

    override fun get(key: Key): Element? = null

    /**
     * Adding anything to the empty context yields that context itself, with no wrapper.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        context

    override fun minusKey(key: Key): CoroutineContext =
        this

    override fun toString(): String =
        "EmptyCoroutineContext"
}
