/*
 * Acts as the neutral context: fold returns the start value, every lookup misses, adding yields
 * the other context unchanged, and removing yields itself.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

object EmptyContext : CoroutineContext, Serializable {
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        initial

    override fun hashCode(): Int = 0

    override fun <E : Element> get(key: Key<E>): E? = null

    /**
     * No merge is needed, so EmptyContext + c returns c itself.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        context

    override fun minusKey(key: Key<*>): CoroutineContext =
        this

    override fun toString(): String =
        "EmptyCoroutineContext"
}
