/*
 * Implements () -> Unit; invoking it returns Unit and changes no state.
 */
package app.sheet

/** Kind 0: a click that does nothing, so a tap on the sheet itself does not reach the scrim. */
class NoOpClick(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
