/*
 * Holds one mutable Int; toString prints it with a hex hash.
 */
package app.ui.checks

class IntBox {
    @JvmField
    var element: Int = 0

    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
