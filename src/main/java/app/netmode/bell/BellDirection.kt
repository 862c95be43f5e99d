/*
 * The two directions a BellAlert can wait for.
 */
package app.netmode.bell

/** Which change the bell waits for: restrictions lifting, or restrictions coming back. */
enum class BellDirection {
    LIFT,
    RETURN,
}
