package app.drops

/** A click that hands [value] to [action] (kind 11: a failure chip of the diagnostics card). */
class BoundAction(val kind: Int, val action: Function1<*, *>, val value: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (action as (Any?) -> Any?).invoke(value)
    }
}
