/*
 * Holds a coroutine context as a chain that leans left: each node adds one element to an older
 * context, and the chain ends in a plain element. Lookups walk from the newest element toward the
 * oldest, while fold visits the oldest first. Equality compares sizes first, then looks up each
 * element of one chain in the other.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

class CombinedContext(
    val element: Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Recurses into left before applying the operation, so for A then B the result is
     * op(op(initial, A), B).
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * Equal sizes, with every element of other found under its own key here, mean the same set of
     * elements in any order.
     */
    override fun equals(other: Any?): Boolean =
        (this === other) || (other is CombinedContext && other.contextSize() == contextSize() &&
                other.contains(this))

    /**
     * A plain sum of element hashes does not depend on order, which matches the order-blind
     * equals.
     */
    override fun hashCode(): Int =
        left.hashCode() + element.hashCode()

    private fun contains(element: Element): Boolean =
        get(element.key) == element

    private tailrec fun contains(context: CombinedContext): Boolean {
        if (!contains(context.element)) return false
        val next = context.left
        return if (next is CombinedContext) contains(next) else contains(next as Element)
    }

    // Counts this element, the innermost left element and every combined context in between.
    private fun contextSize(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // The newest element is checked first, so it hides any older element with the same
            // key.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        // Only this node is dropped, and left is returned without being searched.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing changed keeps identity, so the caller one level up can
            // detect it with ===.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
